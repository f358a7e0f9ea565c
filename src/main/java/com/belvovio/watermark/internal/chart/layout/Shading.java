package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A clip on a chart's renderer for the time a part of the chart (the legend, a series, a label)
 * is laid out or drawn: when the scope begins, the renderer's clip is kept and the part's bounds
 * become the clip; when it ends, the kept clip is given back. The layouts begin and end it under
 * several names (apply, setClip, setBounds; release, dispose, restore, render). A shape that draws
 * through a renderer handed to it in a holder begins the scope on that renderer: with a transform
 * (begin: the transform is concatenated and popped again at end) or with a clip (beginShading,
 * endShading).
 */
final class Shading
{
    private BaseRenderer renderer;
    private boolean transformed;
    private FloatRectangle savedClip;

    /**
     * A scope whose renderer is given when it begins (begin, beginShading).
     */
    Shading()
    {
    }

    /**
     * A scope on the renderer of a chart's layout.
     */
    Shading(ChartCategoryLayout layout)
    {
        this.renderer = layout.getStyleOptions();
    }

    /**
     * Keeps the renderer's clip and clips it to the bounds.
     */
    void apply(FloatRectangle bounds)
    {
        if (savedClip == null)
        {
            savedClip = renderer.getClipBounds().copy();
        }
        renderer.applyBounds(bounds.copy());
    }

    void setClip(FloatRectangle bounds)
    {
        apply(bounds);
    }

    void setBounds(FloatRectangle bounds)
    {
        apply(bounds);
    }

    /**
     * Gives the renderer back the clip it had when the scope began; nothing when it never began.
     */
    void release()
    {
        if (savedClip != null)
        {
            renderer.applyBounds(savedClip);
            savedClip = null;
        }
    }

    void dispose()
    {
        release();
    }

    void restore()
    {
        release();
    }

    void render()
    {
        release();
    }
    /**
     * Begins the scope on the renderer the holder holds, drawing through the transform until end.
     */
    void begin(BaseRenderer[] holder, Matrix transform)
    {
        renderer = holder[0];
        renderer.concatTransform(transform);
        transformed = true;
    }

    /**
     * Ends the scope begun with begin: the transform is popped from the renderer.
     */
    void end(BaseRenderer[] holder)
    {
        if (transformed)
        {
            holder[0].popTransform();
            transformed = false;
        }
    }

    /**
     * Begins the scope on the renderer the holder holds, clipped to the bounds until endShading.
     */
    void beginShading(BaseRenderer[] holder, FloatRectangle bounds)
    {
        renderer = holder[0];
        apply(bounds);
    }

    /**
     * Ends the scope begun with beginShading: the renderer gets its clip back.
     */
    void endShading(BaseRenderer[] holder)
    {
        release();
    }
}

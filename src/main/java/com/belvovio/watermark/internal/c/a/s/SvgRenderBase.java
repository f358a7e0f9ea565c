/*
 * Fixes the page size and the two em scales at construction and gives each renderer instance its
 * own measuring graphics and typographic format. Subclasses do the drawing of paths, text runs and
 * pictures, and create and reset the bounds.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * Base of the SVG renderers: the page size in pixels, the em scale, the graphics that text is
 * measured against, the typographic string format and the current transform (none until set).
 */
abstract class SvgRenderBase
{
    protected final int width;
    protected final int height;
    protected final float pixelsPerEm;
    protected final float centimeterPerEm;
    /**
     * The 1 by 1 image only backs the graphics, so fonts can be measured without an image the size
     * of the page.
     */
    protected final Graphics fontMetrics = new Graphics(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB));
    protected final StringFormat stringFormat = StringFormat.createGenericTypographic();
    /**
     * The constructor leaves this null, so any code that reads it must take null as no transform.
     */
    protected Matrix transform;

    protected SvgRenderBase(int width, int height, float pixelsPerEm, float centimeterPerEm)
    {
        this.width = width;
        this.height = height;
        this.pixelsPerEm = pixelsPerEm;
        this.centimeterPerEm = centimeterPerEm;
    }

    public abstract void drawPath(GraphicsPath path, LineFormat3 line, ShapeFill fill);

    public abstract void drawString(String text, FloatRectangle bound, RenderContext context);

    public abstract void drawShape(Picture shape, FloatRectangle location, FloatRectangle child, ShapeOptions options);

    abstract FloatRectangle createBounds();

    abstract void resetBounds(FloatRectangle rectangle);
}

package com.belvovio.watermark.internal.core.graphics.shared.internal.outline;

import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

import java.awt.Shape;

/**
 * A pen as the outline builder strokes with it, and the length of one device pixel in the
 * pen's units (1 where no scale applies).
 */
public class PenContext
{
    private final Pen pen;
    private final float penScale;

    public PenContext(Pen pen, float penScale)
    {
        this.pen = pen;
        this.penScale = penScale;
    }

    public Pen getPen()
    {
        return pen;
    }

    public float getPenScale()
    {
        return penScale;
    }

    /**
     * The outline of the shape stroked with the pen: its width, joins, caps and dashes, as the
     * pen's stroke (java.awt.BasicStroke) gives them.
     */
    public Shape createStrokedShape(Shape shape)
    {
        return pen.createStrokedShape(shape);
    }
}

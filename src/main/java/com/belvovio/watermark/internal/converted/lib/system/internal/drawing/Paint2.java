package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * The base of the paints a shape is filled or a pen is stroked with, as the platform's Brush.
 */
public abstract class Paint2
{
    /**
     * The kind of paint (the constants of {@code c.a.s.internal.graphics.PaintType}).
     */
    public abstract int getType();

    /**
     * The kind of paint (as getType).
     */
    public int getKind()
    {
        return getType();
    }
}

package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * A paint of one colour, as the platform's SolidBrush: the colour fills every point.
 */
public class GradientPaint extends Paint2
{
    private ColorSpace2 colorSpace;

    /**
     * Makes a paint of the given colour.
     *
     * @param color The colour of the paint.
     */
    public GradientPaint( ColorSpace2 color )
    {
        this.colorSpace = color;
    }

    /**
     * Gets the colour of the paint.
     *
     * @return The colour.
     */
    public final ColorSpace2 getColorSpace()
    {
        return this.colorSpace;
    }

    /**
     * A plain colour (PaintType 0).
     */
    @Override
    public int getType()
    {
        return 0;
    }

    /**
     * Gets the colour of the paint.
     *
     * @return The colour.
     */
    public final ColorSpace2 getSolidColor()
    {
        return this.colorSpace;
    }

    /**
     * Gets the colour of the paint (as getColorSpace).
     *
     * @return The colour.
     */
    public final ColorSpace2 getColor()
    {
        return this.colorSpace;
    }
}

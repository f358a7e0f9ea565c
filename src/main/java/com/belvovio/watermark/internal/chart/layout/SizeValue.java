package com.belvovio.watermark.internal.chart.layout;

/**
 * A width and a height in points: the room a chart element is given to lay itself out in. Rect
 * adds a position to it.
 */
class SizeValue
{
    private final float width;
    private final float height;

    public SizeValue(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * A size of zero width and height.
     */
    public static SizeValue empty()
    {
        return new SizeValue(0, 0);
    }

    public final float getWidth()
    {
        return width;
    }

    public final float getHeight()
    {
        return height;
    }
}

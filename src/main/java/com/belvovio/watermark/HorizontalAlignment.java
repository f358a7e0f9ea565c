package com.belvovio.watermark;

/**
 * Specifies the horizontal alignment of a watermark (the int values of Watermark.getHorizontalAlignment).
 */
public final class HorizontalAlignment
{
    /**
     * No alignment: the watermark is placed at its X position.
     */
    public static final int None = 0;

    /**
     * Aligned to the left.
     */
    public static final int Left = 1;

    /**
     * Centered.
     */
    public static final int Center = 2;

    /**
     * Aligned to the right.
     */
    public static final int Right = 3;

    private HorizontalAlignment()
    {
    }
}

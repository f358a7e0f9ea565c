package com.belvovio.watermark;

/**
 * Specifies the vertical alignment of a watermark (the int values of Watermark.getVerticalAlignment).
 */
public final class VerticalAlignment
{
    /**
     * No alignment: the watermark is placed at its Y position.
     */
    public static final int None = 0;

    /**
     * Aligned to the top.
     */
    public static final int Top = 1;

    /**
     * Centered.
     */
    public static final int Center = 2;

    /**
     * Aligned to the bottom.
     */
    public static final int Bottom = 3;

    private VerticalAlignment()
    {
    }
}

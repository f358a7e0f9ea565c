package com.belvovio.watermark;

/**
 * Specifies the horizontal alignment of a watermark (the int values of Watermark.getHorizontalAlignment).
 */
public final class HorizontalAlignment
{
    private HorizontalAlignment()
    {
    }
}

package com.belvovio.watermark;

/**
 * Specifies the vertical alignment of a watermark (the int values of Watermark.getVerticalAlignment).
 */
public final class VerticalAlignment
{
    private VerticalAlignment()
    {
    }
}

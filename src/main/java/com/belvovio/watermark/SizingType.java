package com.belvovio.watermark;

/**
 * Specifies how a watermark is sized (the int values of Watermark.getSizingType).
 */
public final class SizingType
{
    private SizingType()
    {
    }
}

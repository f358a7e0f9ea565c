package com.belvovio.watermark.internal.c.a.s.internal.colors;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * Maps the index values of one indexed pixel format to those of another, as the palette
 * converters use it: map fills the given array with the destination index of each source index.
 */
public interface AttributeIndex {
    void map(byte[] values, PixelFormat sourceFormat, PixelFormat destinationFormat);
}

package com.belvovio.watermark.internal.c.a.s.internal.colors;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * Converts a region of pixels from one pixel format to another in one call (the delegate that
 * DelegatingConverter hands its rows to).
 */
public interface ColorConverter {
    void convert(PixelFormat sourceFormat, byte[] source, int sourceStartIndex, int x, int width, int height,
        PixelFormat destinationFormat, byte[] destination, int destinationStartIndex);
}

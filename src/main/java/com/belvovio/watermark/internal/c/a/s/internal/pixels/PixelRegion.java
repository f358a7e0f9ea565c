package com.belvovio.watermark.internal.c.a.s.internal.pixels;

/**
 * Takes the pixel data (palette indices) of a region of a frame, as a frame source decodes it.
 */
public interface PixelRegion extends PixelSink {
}

package com.belvovio.watermark.internal.c.a.s.internal.pixels;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;

/**
 * Where an image's pixels are loaded from.
 */
public interface PixelSource {
    /** Whether the source has a frame to load from. */
    boolean isFrameActive();

    /** The encoder the frame's raw data is read with. */
    Encoder getFrameHeader();

    /** Loads the ARGB pixels of the area into the buffer. */
    void loadPixels(ColorModel2 area, PixelBuffer pixels);

    /** Loads the raw pixel data of the area into the region. */
    void loadPixelsRegion(ColorModel2 area, Encoder encoder, PixelRegion region);
}

package com.belvovio.watermark.internal.core.engine.graphics.internal.pixels;

import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;

/**
 * Writes the samples red, green, blue (colour type 2) of each pixel.
 */
public class RgbPixelWriter extends PixelWriter {
    public RgbPixelWriter(PixelSink sink) {
        super(sink, 3);
    }

    @Override
    protected void writeSamples(int argb, byte[] samples, int offset) {
        samples[offset] = (byte) (argb >> 16);
        samples[offset + 1] = (byte) (argb >> 8);
        samples[offset + 2] = (byte) argb;
    }
}

/*
 * Splits each ARGB pixel into four bytes in the order red, green, blue, alpha.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.pixels;

import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;

/**
 * Writes the samples red, green, blue, alpha (colour type 6) of each pixel.
 */
public class RgbaPixelWriter extends PixelWriter {
    public RgbaPixelWriter(PixelSink sink) {
        super(sink, 4);
    }

    @Override
    protected void writeSamples(int argb, byte[] samples, int offset) {
        samples[offset] = (byte) (argb >> 16);
        samples[offset + 1] = (byte) (argb >> 8);
        samples[offset + 2] = (byte) argb;
        // The unsigned shift takes alpha; for example 0x80FF0000 gives bytes FF, 00, 00, 80, with
        // alpha moved from first to last.
        samples[offset + 3] = (byte) (argb >>> 24);
    }
}

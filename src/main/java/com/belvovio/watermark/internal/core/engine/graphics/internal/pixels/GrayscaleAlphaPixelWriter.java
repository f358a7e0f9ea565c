package com.belvovio.watermark.internal.core.engine.graphics.internal.pixels;

import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;

/**
 * Writes the samples grey and alpha (colour type 4) of each pixel.
 */
public class GrayscaleAlphaPixelWriter extends PixelWriter {
    public GrayscaleAlphaPixelWriter(PixelSink sink) {
        super(sink, 2);
    }

    @Override
    protected void writeSamples(int argb, byte[] samples, int offset) {
        samples[offset] = (byte) grey(argb);
        samples[offset + 1] = (byte) (argb >>> 24);
    }
}

/*
 * Turns each ARGB pixel into one grey byte, the mean of red, green and blue; alpha is dropped.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.pixels;

import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;

/**
 * Writes the samples grey (colour type 0) of each pixel.
 */
public class GrayscalePixelWriter extends PixelWriter {
    public GrayscalePixelWriter(PixelSink sink) {
        // One sample per pixel, so the sample array is as long as the pixel array.
        super(sink, 1);
    }

    @Override
    protected void writeSamples(int argb, byte[] samples, int offset) {
        samples[offset] = (byte) grey(argb);
    }
}

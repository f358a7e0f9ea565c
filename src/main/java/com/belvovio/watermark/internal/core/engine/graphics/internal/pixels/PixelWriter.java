package com.belvovio.watermark.internal.core.engine.graphics.internal.pixels;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Turns the ARGB pixels of an area into the samples of a PNG colour type (8 bits each, PNG
 * specification 7.2), pixel by pixel, and hands them on.
 */
public abstract class PixelWriter implements com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink {
    private final PixelSink sink;
    private final int samplesPerPixel;

    protected PixelWriter(PixelSink sink, int samplesPerPixel) {
        this.sink = sink;
        this.samplesPerPixel = samplesPerPixel;
    }

    /** Writes the samples of one ARGB pixel at the offset. */
    protected abstract void writeSamples(int argb, byte[] samples, int offset);

    @Override
    public void drawPixels(ColorModel2 bounds, int[] pixels, Point2 begin, Point2 end) {
        byte[] samples = new byte[pixels.length * samplesPerPixel];
        for (int i = 0; i < pixels.length; i++) {
            writeSamples(pixels[i], samples, i * samplesPerPixel);
        }
        sink.process(bounds, samples, begin, end);
    }

    @Override
    public void drawPixels(ColorModel2 bounds, byte[] pixels, Point2 begin, Point2 end) {
        throw new NotSupportedException("The writer takes ARGB pixels.");
    }

    /** The grey level of a colour: the mean of its red, green and blue. */
    protected static int grey(int argb) {
        return (((argb >> 16) & 0xFF) + ((argb >> 8) & 0xFF) + (argb & 0xFF)) / 3;
    }
}

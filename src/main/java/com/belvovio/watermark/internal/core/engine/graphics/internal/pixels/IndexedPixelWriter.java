/*
 * Turns each ARGB pixel into one byte, the index of the palette entry that the palette judges
 * nearest to its colour.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.pixels;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Writes the palette index of each pixel (colour type 3): the index of the nearest entry.
 */
public class IndexedPixelWriter extends PixelWriter {
    private final Palette palette;

    public IndexedPixelWriter(PixelSink sink, Palette palette) {
        super(sink, 1);
        // The check runs at construction, so a missing palette fails at once rather than on the
        // first pixel written.
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }
        this.palette = palette;
    }

    @Override
    protected void writeSamples(int argb, byte[] samples, int offset) {
        // The byte cast keeps the low eight bits of the index, which fills the one-byte sample for
        // palettes of up to 256 entries.
        samples[offset] = (byte) palette.findNearestIndex(argb);
    }
}

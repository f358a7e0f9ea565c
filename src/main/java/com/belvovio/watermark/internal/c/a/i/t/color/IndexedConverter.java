package com.belvovio.watermark.internal.c.a.i.t.color;

import com.belvovio.watermark.internal.ms.core.color.PaletteColorMatcher;

/**
 * Base of the converters that write palette indices, bitsPerPixel bits each, packed from the high
 * bits of each byte; every row starts on a byte boundary.
 */
abstract class IndexedConverter extends PixelConverter {
    /** Finds the nearest palette index of a colour (ARGB). */
    protected PaletteColorMatcher palette;

    /** The largest index bitsPerPixel holds. */
    protected int maxIndex;

    /** The shift of the first index of a byte (8 - bitsPerPixel). */
    protected int resetShift;

    /** The bytes of one source pixel (three colour bytes are read from each). */
    protected int srcPixelStride = 3;

    /**
     * Sets the index limits from bitsPerPixel and the matcher from the destination palette.
     */
    @Override
    protected void initialize() {
        super.initialize();
        this.maxIndex = (1 << this.bitsPerPixel) - 1;
        this.resetShift = 8 - this.bitsPerPixel;
        if (this.palette == null && this.destinationPalette != null) {
            this.palette = new PaletteColorMatcher(this.destinationPalette);
        }
    }

    @Override
    protected void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride) {
        convertIndexed(input, srcOffset, srcY, firstRow, height, output, outputOffset, outputRowStride, this.resetShift);
    }

    /**
     * Converts height rows of firstRow pixels; the first index of each row goes to the bit
     * position firstBitPosition of its byte.
     */
    protected abstract void convertIndexed(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride, int firstBitPosition);
}

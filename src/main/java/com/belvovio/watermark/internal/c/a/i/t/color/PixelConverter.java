package com.belvovio.watermark.internal.c.a.i.t.color;

/**
 * Base of the row converters of this package. Subclasses convert height rows of firstRow pixels
 * each; rowStride is the byte distance between two input rows. initialize is the hook where a
 * converter builds its lookup tables; by default it does nothing.
 */
public abstract class PixelConverter {
    protected int rowStride;

    protected void initialize() {
    }

    protected abstract void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride);
}

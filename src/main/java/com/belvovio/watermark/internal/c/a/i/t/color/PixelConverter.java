package com.belvovio.watermark.internal.c.a.i.t.color;

/**
 * Base of the row converters of this package. Subclasses convert height rows of firstRow pixels
 * each; rowStride is the byte distance between two input rows. initialize is the hook where a
 * converter builds its lookup tables; by default it does nothing.
 */
public abstract class PixelConverter {
    protected int rowStride;

    /** The pixel format the converter writes. */
    public com.belvovio.watermark.internal.drawing.graphics.PixelFormat targetFormat;

    protected void initialize() {
    }

    protected abstract void convertRows(byte[] input, int srcOffset, int srcY, int firstRow, int height, byte[] output, int outputOffset, int outputRowStride);

    /**
     * Converts the rows of a rectangle, its width of pixels each; the output holds the rows
     * evenly spaced to its end. Returns the bytes written.
     */
    public int convert(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rect, byte[] input, int srcOffset, byte[] output, int outputOffset) {
        return convert(rect, input, srcOffset, output, outputOffset, rect.getWidth());
    }

    /**
     * Converts pixelsPerRow pixels of each row of a rectangle; the output holds the rows evenly
     * spaced to its end. Returns the bytes written.
     */
    public int convert(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rect, byte[] input, int srcOffset, byte[] output, int outputOffset, int pixelsPerRow) {
        int height = rect.getHeight();
        int outputRowStride = height > 0 ? (output.length - outputOffset) / height : 0;
        convertRows(input, srcOffset, rect.getTop(), pixelsPerRow, height, output, outputOffset, outputRowStride);
        return outputRowStride * height;
    }
}

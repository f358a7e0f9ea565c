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

    /**
     * The bits of a target pixel; 1, 2, 4 or 8 where the converter writes palette indices, packed
     * from the high bits of each byte.
     */
    protected int bitsPerPixel;

    /** The colours (ARGB) of the target palette, for converters that write palette indices. */
    protected int[] destinationPalette;

    /** The index written for a colour whose nearest palette index does not fit bitsPerPixel. */
    protected int fallbackIndex;

    /**
     * Where packed indices start within a byte: a byte holds rowGroupCount groups of
     * rowGroupSize pixels (for 4 bits a pixel, 2 groups of 1), and a row starting at pixel x
     * starts at group (x / rowGroupSize) % rowGroupCount.
     */
    protected int rowGroupCount = 1;

    /** The pixels of one group (see rowGroupCount). */
    protected int rowGroupSize = 1;

    protected void initialize() {
    }

    /**
     * Sets the converter up for a conversion: the source rows' stride and the target format; the
     * subclasses that take palettes, profiles or dithering take the rest (PixelTransformer).
     */
    public void initialize(int width, int height, int sourceStride, com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette sourcePalette, com.belvovio.watermark.internal.drawing.graphics.PixelFormat sourceFormat, com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle, com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette targetPalette, com.belvovio.watermark.internal.drawing.graphics.PixelFormat targetFormat, int targetStride, int ditheringMethod, Object colorTable, Object colorMap, int fallbackIndex, Object context) {
        this.rowStride = sourceStride;
        this.targetFormat = targetFormat;
        this.fallbackIndex = fallbackIndex;
        initialize();
    }

    /**
     * Converts a region of planar input (one byte plane a channel, blockStride bytes a row). By
     * default a converter takes interleaved input only and throws.
     */
    protected void convertRegion(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 region, byte[][] planes, int strideOffset, int blockOffset, int blockCount, int bytePerBlock, byte[] output, int outputOffset, int regionWidth, int blockStride) {
        throw new com.belvovio.watermark.internal.exceptions.NotSupportedException("This converter takes interleaved pixels only.");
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

package com.belvovio.watermark.internal.drawing.graphics.imaging.core.bmpcodec;

/**
 * The headers of a BMP file being written: the BITMAPFILEHEADER (its pixel data offset) and the
 * BITMAPINFOHEADER (40 bytes: width, height, one plane, bits per pixel, compression, image size,
 * resolution in pixels per metre, colours used). Rows are stored bottom-up.
 */
public class BmpHeader {
    /** BI_RGB: no compression. */
    public static final long BI_RGB = 0;

    /** BI_RLE8: 8-bit run-length encoding. */
    public static final long BI_RLE8 = 1;

    /** BI_RLE4: 4-bit run-length encoding. */
    public static final long BI_RLE4 = 2;

    private int width;

    private int height;

    private int bitsPerPixel;

    private long compression;

    private long imageSize;

    private double xResolution;

    private double yResolution;

    private long colorsUsed;

    private int paletteSize;

    /**
     * Sets the fields to those of an empty uncompressed bitmap of 24 bits at 96 dpi (3780 pixels
     * per metre), its pixel data right after the two headers.
     */
    public void reset() {
        width = 0;
        height = 0;
        bitsPerPixel = 24;
        compression = BI_RGB;
        imageSize = 0;
        xResolution = 3780;
        yResolution = 3780;
        colorsUsed = 0;
        paletteSize = 14 + 40;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        bitsPerPixel = value;
    }

    public long getCompression() {
        return compression;
    }

    public void setCompression(long value) {
        compression = value;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long value) {
        imageSize = value;
    }

    /** The horizontal resolution in pixels per metre. */
    public double getXResolution() {
        return xResolution;
    }

    public void setXResolution(double value) {
        xResolution = value;
    }

    /** The vertical resolution in pixels per metre. */
    public double getYResolution() {
        return yResolution;
    }

    public void setYResolution(double value) {
        yResolution = value;
    }

    public long getColorsUsed() {
        return colorsUsed;
    }

    public void setColorsUsed(long value) {
        colorsUsed = value;
    }

    /** The offset of the pixel data in the file: the headers and the palette before it. */
    public int getPaletteSize() {
        return paletteSize;
    }

    public void setPaletteSize(int value) {
        paletteSize = value;
    }

    /** The bytes of a stored row: the width's bits, padded to a multiple of four bytes. */
    public int getLineSize() {
        return (int) ((((long) width * bitsPerPixel + 31) / 32) * 4);
    }

    /**
     * Whether the compression can be written with the bit depth: none, RLE8 with 8 bits, RLE4
     * with 4 bits.
     */
    public boolean isCompressionSupported() {
        return compression == BI_RGB || compression == BI_RLE8 && bitsPerPixel == 8 || compression == BI_RLE4 && bitsPerPixel == 4;
    }
}

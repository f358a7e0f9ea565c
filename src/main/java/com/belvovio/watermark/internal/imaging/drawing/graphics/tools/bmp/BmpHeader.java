package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp;

/**
 * The header of a device-independent bitmap: the BITMAPINFOHEADER fields the row readers and
 * writers use (width, height, bits per pixel, compression), and the offset of the pixel data in
 * the file (the file header's bfOffBits). A positive height means the rows are stored bottom-up,
 * a negative one top-down; each row is padded to a multiple of four bytes.
 */
public class BmpHeader {
    /** BI_RLE8: 8-bit run-length encoding. */
    private static final long RLE8 = 1;
    /** BI_RLE4: 4-bit run-length encoding. */
    private static final long RLE4 = 2;

    private int width;
    private int height;
    private int bitsPerPixel;
    private long compression;
    private long dataOffset;

    public BmpHeader() {
    }

    /**
     * The fields read from the BITMAPINFOHEADER bytes (little-endian): biWidth at 4, biHeight at 8,
     * biBitCount at 14, biCompression at 16. The data offset is that of the file header and stays 0.
     */
    public BmpHeader(byte[] data) {
        width = com.belvovio.watermark.internal.util.ByteUtil.readInt(data, 4);
        height = com.belvovio.watermark.internal.util.ByteUtil.readInt(data, 8);
        bitsPerPixel = (data[14] & 0xFF) | (data[15] & 0xFF) << 8;
        compression = com.belvovio.watermark.internal.util.ByteUtil.readUInt32(data, 16);
    }

    /** Sets the fields to those of an empty uncompressed (BI_RGB) bitmap. */
    public void initialize() {
        width = 0;
        height = 0;
        bitsPerPixel = 0;
        compression = 0;
        dataOffset = 0;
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

    /**
     * The pixel format of the bitmap's data for its bit depth: 32-bit RGB, 24-bit BGR, 16-bit
     * 5-5-5, or palette indices of 8, 4, 2 or 1 bits; null for another depth.
     */
    public com.belvovio.watermark.internal.drawing.graphics.PixelFormat getPaletteData() {
        switch (bitsPerPixel) {
            case 32:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgb32Bpp();
            case 24:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgb24BppBgr();
            case 16:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgb16Bpp555();
            case 8:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgbIndexed8Bpp();
            case 4:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgbIndexed4Bpp();
            case 2:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgbIndexed2Bpp();
            case 1:
                return com.belvovio.watermark.internal.drawing.graphics.PixelFormat.rgbIndexed1Bpp();
            default:
                return null;
        }
    }

    /** The bits per pixel (biBitCount). */
    public int getBitCount() {
        return bitsPerPixel;
    }

    /** The compression (biCompression): 0 BI_RGB, 1 BI_RLE8, 2 BI_RLE4, 3 BI_BITFIELDS. */
    public long getCompression() {
        return compression;
    }

    public void setCompression(long value) {
        compression = value;
    }

    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long value) {
        dataOffset = value;
    }

    public boolean isRleCompressed() {
        return compression == RLE8 || compression == RLE4;
    }

    /**
     * Whether the rows are encoded into a buffer of their own before they are written: run-length
     * encoded rows have no fixed place in the file.
     */
    public boolean hasIntermediateBuffer() {
        return isRleCompressed();
    }

    /** The bytes of one stored row: the row's bits rounded up to a multiple of 32. */
    public int getLineSize() {
        return (int) (((long) width * bitsPerPixel + 31) / 32 * 4);
    }
}

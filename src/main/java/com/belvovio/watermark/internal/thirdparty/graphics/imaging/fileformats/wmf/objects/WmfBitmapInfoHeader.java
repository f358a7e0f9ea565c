/*
 * Holds a bitmap header's fields as plain values with no checks. WmfBitmap.toImage reads them when
 * it writes the 40-byte header it puts before headerless bits.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

/**
 * A bitmap header (MS-WMF 2.2.2.3 BitmapInfoHeader): its size, the bitmap size, planes, bits per
 * pixel, compression, image size and the colour counts.
 */
public class WmfBitmapInfoHeader {
    private int headerSize;
    private int width;
    private int height;
    /**
     * planes is a short, while toImage writes both planes and bitCount as 16-bit values.
     */
    private short planes;
    /**
     * toImage derives the colour count from bitCount and colorUsed. A nonzero colorUsed is taken
     * as it stands. Otherwise bitCount 1 to 8 gives 1 << bitCount, so 8 gives 256. Any other
     * bitCount gives 0 colours.
     */
    private int bitCount;
    /**
     * The compression, width, height, image size and important-colour count are copied into the
     * written header unchanged.
     */
    private int compression;
    private int imageSize;
    private int colorUsed;
    private int colorImportant;

    public int getHeaderSize() {
        return headerSize;
    }

    public void setHeaderSize(int value) {
        headerSize = value;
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

    public short getPlanes() {
        return planes;
    }

    public void setPlanes(short value) {
        planes = value;
    }

    public int getBitCount() {
        return bitCount;
    }

    public void setBitCount(int value) {
        bitCount = value;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int value) {
        imageSize = value;
    }

    public int getColorUsed() {
        return colorUsed;
    }

    public void setColorUsed(int value) {
        colorUsed = value;
    }

    public int getColorImportant() {
        return colorImportant;
    }

    public void setColorImportant(int value) {
        colorImportant = value;
    }
}

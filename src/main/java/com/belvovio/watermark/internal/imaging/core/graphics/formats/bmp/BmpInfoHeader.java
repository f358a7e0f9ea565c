/*
 * Holds the BITMAPINFOHEADER values that BmpImage reads, unchanged once made. The package-private
 * constructor leaves building to BmpImage, which passes zero for everything but the bit count when
 * the file has a 12-byte core header.
 */
package com.belvovio.watermark.internal.imaging.core.graphics.formats.bmp;

/** The BITMAPINFOHEADER fields of a BMP file. */
public class BmpInfoHeader {
    private final int bitsPerPixel;
    /**
     * These three unsigned 32-bit fields are kept in longs, so values above 2^31-1 stay positive.
     */
    private final long colorsImportant;
    private final long colorsUsed;
    private final long imageSize;
    private final int xPelsPerMeter;
    private final int yPelsPerMeter;

    BmpInfoHeader(int bitsPerPixel, long colorsImportant, long colorsUsed, long imageSize, int xPelsPerMeter, int yPelsPerMeter) {
        this.bitsPerPixel = bitsPerPixel;
        this.colorsImportant = colorsImportant;
        this.colorsUsed = colorsUsed;
        this.imageSize = imageSize;
        this.xPelsPerMeter = xPelsPerMeter;
        this.yPelsPerMeter = yPelsPerMeter;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public long getBitmapColorsImportant() {
        return colorsImportant;
    }

    public long getBitmapColorsUsed() {
        return colorsUsed;
    }

    public long getBitmapImageSize() {
        return imageSize;
    }

    public int getBitmapXPelsPerMeter() {
        return xPelsPerMeter;
    }

    public int getBitmapYPelsPerMeter() {
        return yPelsPerMeter;
    }
}

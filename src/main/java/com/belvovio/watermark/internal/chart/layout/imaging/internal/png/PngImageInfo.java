package com.belvovio.watermark.internal.chart.layout.imaging.internal.png;

import com.belvovio.watermark.internal.c.a.s.internal.pngread.HeaderReadChunk;

/**
 * The row layout that the image header gives (ISO/IEC 15948, 6 and 7.2): samples per pixel by
 * colour type, bits per pixel, and bytes per row without the filter byte.
 */
public class PngImageInfo {
    public final int width;
    public final int height;
    public final int bitDepth;
    public final int colorType;
    public final int channels;
    public final int bitsPerPixel;
    /** Bytes per complete pixel, rounded up to 1 for bit depths below 8: the filter's offset. */
    public final int bytesPerPixel;
    public final int rowBytes;
    public final boolean interlaced;

    public PngImageInfo(HeaderReadChunk header) {
        this.width = header.getWidth();
        this.height = header.getHeight();
        this.bitDepth = header.getBitDepth();
        this.colorType = header.getColorType();
        switch (colorType) {
            case 2:
                channels = 3;
                break;
            case 4:
                channels = 2;
                break;
            case 6:
                channels = 4;
                break;
            default:
                channels = 1;
                break;
        }
        this.bitsPerPixel = channels * bitDepth;
        this.bytesPerPixel = (bitsPerPixel + 7) / 8;
        this.rowBytes = getRowBytes(width);
        this.interlaced = header.getInterlaceMethod() == 1;
    }

    /**
     * The bytes of a row of that many pixels.
     */
    public int getRowBytes(int pixels) {
        return (int) (((long) pixels * bitsPerPixel + 7) / 8);
    }
}

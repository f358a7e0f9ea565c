package com.belvovio.watermark.internal.imaging.engine.core.impl.pngio;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;

/**
 * The image header of a PNG (ISO/IEC 15948 11.2.2 IHDR): width, height, bit depth, colour type
 * (0 grey, 2 RGB, 3 palette, 4 grey with alpha, 6 RGB with alpha), and the palette of type 3.
 */
public class PngImageInfo {
    private final int width;

    private final int height;

    private final byte bitDepth;

    private final int colorType;

    private final ColorPalette palette;

    public PngImageInfo(int width, int height, byte bitDepth, int colorType, ColorPalette palette) {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.colorType = colorType;
        this.palette = palette;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public int getColorType() {
        return this.colorType;
    }

    public ColorPalette getPalette() {
        return this.palette;
    }

    /** The samples of a pixel for the colour type. */
    public int getChannels() {
        switch (this.colorType) {
            case 2:
                return 3;
            case 4:
                return 2;
            case 6:
                return 4;
            default:
                return 1;
        }
    }

    /** The bytes of a pixel, at least 1: the distance the row filters look back (9.2). */
    public int getBytesPerPixel() {
        return Math.max(1, getChannels() * (this.bitDepth & 0xFF) / 8);
    }

    /** The bytes of a row of the given width, without its filter byte. */
    public int getStride(int width) {
        return (int) (((long) width * getChannels() * (this.bitDepth & 0xFF) + 7) / 8);
    }
}

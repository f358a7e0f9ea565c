package com.belvovio.watermark.internal.core.engine.graphics.internal.options;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;

/**
 * The options a PNG is encoded with (ISO/IEC 15948): colour type (2, RGB, by default), bit depth
 * (8), the deflate compression level (6), the row filter type (0), Adam7 interlacing, the palette
 * of type 3, and the resolution in pixels per metre (null for none).
 */
public class PngOptions {
    private int colorType = 2;

    private byte bitDepth = 8;

    private int compression = 6;

    private int filter;

    private boolean interlaced;

    private Palette palette;

    private PointD resolution;

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    public byte getBitDepth() {
        return this.bitDepth;
    }

    public void setBitDepth(byte value) {
        this.bitDepth = value;
    }

    public int getCompression() {
        return this.compression;
    }

    public void setCompression(int value) {
        this.compression = value;
    }

    public int getFilter() {
        return this.filter;
    }

    public void setFilter(int value) {
        this.filter = value;
    }

    public boolean isInterlaced() {
        return this.interlaced;
    }

    public void setInterlaced(boolean value) {
        this.interlaced = value;
    }

    public Palette getPalette() {
        return this.palette;
    }

    public void setPalette(Palette value) {
        this.palette = value;
    }

    /** The pixels per metre along x and y, or null. */
    public PointD getResolution() {
        return this.resolution;
    }

    public void setResolution(PointD value) {
        this.resolution = value;
    }

    /**
     * Checks the options against the header combinations of the PNG specification (11.2.2): the
     * colour type (0, 2, 3, 4 or 6) and a bit depth allowed for it, and a compression level of
     * 0 to 9.
     */
    public void validate() {
        int[] depths;
        switch (colorType) {
            case 0:
                depths = new int[] {1, 2, 4, 8, 16};
                break;
            case 3:
                depths = new int[] {1, 2, 4, 8};
                break;
            case 2:
            case 4:
            case 6:
                depths = new int[] {8, 16};
                break;
            default:
                throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("colorType",
                        "The PNG colour type must be 0, 2, 3, 4 or 6.");
        }
        boolean allowed = false;
        for (int depth : depths) {
            allowed |= depth == bitDepth;
        }
        if (!allowed) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("bitDepth",
                    "The bit depth is not allowed for the PNG colour type.");
        }
        if (compression < 0 || compression > 9) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("compression",
                    "The compression level must be 0 to 9.");
        }
    }
}

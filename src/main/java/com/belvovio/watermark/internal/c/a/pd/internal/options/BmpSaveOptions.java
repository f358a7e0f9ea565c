package com.belvovio.watermark.internal.c.a.pd.internal.options;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.BitmapOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;

/**
 * The options of a BMP file (BITMAPINFOHEADER): the bits per pixel (1, 4, 8, 16, 24 or 32; 24
 * unless set), the palette of the indexed depths, the compression (0, BI_RGB, the only one
 * written) and the resolution.
 */
public class BmpSaveOptions extends BitmapOptions {
    private int bitsPerPixel = 24;
    private CodecOptions palette;
    private long compression;

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        this.bitsPerPixel = value;
    }

    public CodecOptions getPalette() {
        return this.palette;
    }

    public void setPalette(CodecOptions value) {
        this.palette = value;
    }

    public long getCompression() {
        return this.compression;
    }

    public void setCompression(long value) {
        this.compression = value;
    }
}

package com.belvovio.watermark.internal.drawing.graphics.imaging.options;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings;

/**
 * The options an image is saved as BMP with: bits per pixel (1, 4, 8, 16, 24 or 32; 24 by
 * default), the palette of the depths up to 8 bits, the compression (0 none, 1 RLE8, 2 RLE4).
 */
public class BmpSaveOptions extends ImageOptionsBase {
    private int bitsPerPixel = 24;

    private ColorPalette palette;

    private long compression;

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        this.bitsPerPixel = value;
    }

    public ColorPalette getPalette() {
        return this.palette;
    }

    public void setPalette(ColorPalette value) {
        this.palette = value;
    }

    public long getCompression() {
        return this.compression;
    }

    public void setCompression(long value) {
        this.compression = value;
    }

    /** The resolution written to the header, as {@link #getResolutionSettings()}. */
    public ResolutionSettings getResolution() {
        return getResolutionSettings();
    }
}

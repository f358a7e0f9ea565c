package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelFormat;

/**
 * The options of a raster format: the code of the rotation the image is written with, the pixel
 * format of the written data (null: the image's own) and its compression (0: none).
 */
public class RasterOptions extends ExportOptions {
    private int rotation;
    private PixelFormat pixelFormat;
    private long compression;

    public int getRotation() {
        return this.rotation;
    }

    public void setRotation(int value) {
        this.rotation = value;
    }

    /**
     * The pixel format the data is written in, or null for the image's own.
     */
    public PixelFormat getPixelFormat() {
        return this.pixelFormat;
    }

    public void setPixelFormat(PixelFormat value) {
        this.pixelFormat = value;
    }

    /**
     * The compression of the written data: 0 for none.
     */
    public long getCompression() {
        return this.compression;
    }

    public void setCompression(long value) {
        this.compression = value;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a raster format: the code of the rotation the image is written with.
 */
public class RasterOptions extends ExportOptions {
    private int rotation;

    public int getRotation() {
        return this.rotation;
    }

    public void setRotation(int value) {
        this.rotation = value;
    }
}

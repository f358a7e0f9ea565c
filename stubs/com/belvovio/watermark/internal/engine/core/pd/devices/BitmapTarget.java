package com.belvovio.watermark.internal.engine.core.pd.devices;

/**
 * The raster device a page is drawn on: a bitmap at a resolution in dots per inch.
 */
public final class BitmapTarget {
    private final int dpi;

    public BitmapTarget(int dpi) {
        if (dpi <= 0) {
            throw new IllegalArgumentException("The resolution must be positive.");
        }
        this.dpi = dpi;
    }
}

package com.belvovio.watermark.internal.shaded.engine.pd.internal.raster;

/**
 * The colour pixels that could not be decoded are filled with where nothing else is given.
 */
public final class FillColors {
    private FillColors() {
    }

    /** Transparent black. */
    public static int getDefault() {
        return 0;
    }
}

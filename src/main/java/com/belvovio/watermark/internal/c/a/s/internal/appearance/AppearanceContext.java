package com.belvovio.watermark.internal.c.a.s.internal.appearance;

/**
 * The base of the visitors of the appearance elements (BoundsCalculator, ScaleTransformer), and
 * the playback setting that holds for every metafile.
 */
public class AppearanceContext {
    /**
     * When set, a WMF without a placeable header or an embedded EMF is played at 72 units an inch
     * instead of its own scale.
     */
    public static boolean FixedDpi = false;

    protected AppearanceContext() {
    }
}

package com.belvovio.watermark.internal.c.a.i.t.graphics;

/** A fill of one colour (ARGB); EMPTY fills nothing. */
public class FilterUtils {
    public static final FilterUtils EMPTY = new FilterUtils(0);
    /** The colour drawn on light backgrounds: opaque black. */
    public static final FilterUtils PRIMARY = new FilterUtils(0xFF000000);
    /** The colour drawn on dark backgrounds: opaque white. */
    public static final FilterUtils SECONDARY = new FilterUtils(0xFFFFFFFF);

    private final int argb;

    public FilterUtils(int argb) {
        this.argb = argb;
    }

    public int getArgb() {
        return argb;
    }

    public boolean isEmpty() {
        return argb >>> 24 == 0;
    }

    /** Whether the colour is fully transparent (alpha 0), as isEmpty. */
    public boolean isTransparent() {
        return isEmpty();
    }

    /** Whether the two fills are of the same colour (ARGB). */
    public static boolean areEqual(FilterUtils a, FilterUtils b) {
        return a == b || a != null && b != null && a.argb == b.argb;
    }

    /** Whether the two fills are of the same colour, as areEqual. */
    public static boolean sameAs(FilterUtils a, FilterUtils b) {
        return areEqual(a, b);
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }
}

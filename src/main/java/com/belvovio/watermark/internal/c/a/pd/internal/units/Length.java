package com.belvovio.watermark.internal.c.a.pd.internal.units;

import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutContainer;

/**
 * A length of the layout (millipoints): absolute, or a percentage of the width of the box it is
 * resolved for (XSL-FO 1.1 5.9.11: percentages of the containing reference area's width).
 */
public final class Length {
    private final int value;
    private final double percent;
    private final boolean relative;

    private Length(int value, double percent, boolean relative) {
        this.value = value;
        this.percent = percent;
        this.relative = relative;
    }

    /** An absolute length. */
    public static Length of(int value) {
        return new Length(value, 0, false);
    }

    /** A percentage of the box's width. */
    public static Length percent(double percent) {
        return new Length(0, percent, true);
    }

    public boolean isRelative() {
        return relative;
    }

    /** The length for the box (a percentage of its width; of 0 where no box is given). */
    public int resolve(LayoutContainer box) {
        if (!relative) {
            return value;
        }
        int base = box == null ? 0 : box.getWidth();
        return (int) Math.round(base * percent / 100.0);
    }
}

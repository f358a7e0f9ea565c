package com.belvovio.watermark.internal.c.a.pd.internal.units;

/**
 * A space before or after a part of the layout (millipoints).
 */
public class Spacing {
    private final int value;

    public Spacing() {
        this(0);
    }

    public Spacing(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

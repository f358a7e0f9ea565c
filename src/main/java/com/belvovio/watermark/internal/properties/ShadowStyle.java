/*
 * Holds shadow settings read from the source record's flags: visible at bit 14, enabled at bit 13
 * and blurred at bit 11. An integer value and a colour holder are stored as fields that start at 0
 * and null.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

/**
 * Text shadow style with value
 */
public class ShadowStyle extends ElementStyleBase {
    public ShadowStyle(Record r) {
        super(r);
    }

    public final boolean isVisible() {
        return hasFlag(14);
    }

    public final boolean isBlurred() {
        return hasFlag(11);
    }

    public final boolean isEnabled() {
        return hasFlag(13);
    }

    private int shadowValue;

    public final int getValue() {
        return shadowValue;
    }

    public final void setValue(int value) {
        shadowValue = value;
    }

    private ArrayUtil shadowColor;

    public final ArrayUtil getShadowColor() {
        return shadowColor;
    }

    public final void setShadowColor(ArrayUtil value) {
        shadowColor = value;
    }
}

/*
 * Numbers the list-style-position keywords, OUTSIDE as 0 and INSIDE as 1; getValue returns that
 * number.
 */
package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The CSS list-style-position keywords (outside, inside).
 */
public enum MarkerPosition {
    OUTSIDE(0),
    INSIDE(1);

    private final int value;

    MarkerPosition(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

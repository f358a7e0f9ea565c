package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * Alignment of items along an axis (the CSS box-alignment keywords start, end, center, stretch).
 */
public enum Alignment {
    START(0),
    END(1),
    CENTER(2),
    STRETCH(3);

    private final int value;

    Alignment(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * Whether baseline shifts count in line height (consider-shifts, disregard-shifts).
 */
public enum ShiftMode {
    CONSIDER_SHIFTS(0),
    DISREGARD_SHIFTS(1);

    private final int value;

    ShiftMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

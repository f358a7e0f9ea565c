package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * How a value is chosen: not at all, set by hand, or by the layout.
 */
public enum AutoMode {
    NONE(0),
    MANUAL(1),
    AUTO(2);

    private final int value;

    AutoMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

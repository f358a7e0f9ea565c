package com.belvovio.watermark.internal.core.shared.layout.css.enums;

/**
 * The direction a grid flows in (none, rows, columns).
 */
public enum GridFlow {
    NONE(0),
    ROWS(1),
    COLUMNS(2);

    private final int value;

    GridFlow(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

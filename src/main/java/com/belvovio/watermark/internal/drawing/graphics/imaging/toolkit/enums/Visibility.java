package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.enums;

/**
 * Whether an element is shown (0) or hidden (1).
 */
public enum Visibility {
    VISIBLE(0),
    HIDDEN(1);

    private final int value;

    Visibility(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

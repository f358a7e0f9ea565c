package com.belvovio.watermark.internal.cells;

/**
 * A count kept by a drawing (as of its drop-down controls).
 */
class DropDownCounter {
    private int value;

    int getValue() {
        return value;
    }

    void setValue(int value) {
        this.value = value;
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * A single flag that starts cleared.
 */
class FlagSet {
    private boolean value;

    boolean getValue() {
        return value;
    }

    void setValue(boolean value) {
        this.value = value;
    }
}

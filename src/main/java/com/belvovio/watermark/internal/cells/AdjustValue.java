package com.belvovio.watermark.internal.cells;

/**
 * An adjust value of a preset geometry (ECMA-376 gd of avLst), in 1/100000.
 */
class AdjustValue {
    private double value;

    double getValue() {
        return value;
    }

    void setValue(double value) {
        this.value = value;
    }
}

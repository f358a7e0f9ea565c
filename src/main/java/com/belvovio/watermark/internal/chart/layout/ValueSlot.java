package com.belvovio.watermark.internal.chart.layout;

/**
 * The value a group's constraints give one value type of one layout node in a pass: it starts at
 * the node's value and each constraint sets, raises (gte) or lowers (lte) it.
 */
class ValueSlot {
    private double value;

    ValueSlot(double value) {
        this.value = value;
    }

    double getValue() {
        return value;
    }

    void setValue(double value) {
        this.value = value;
    }

    /** The value becomes at least the one given. */
    void raiseValue(double minimum) {
        if (value < minimum)
            value = minimum;
    }

    /** The value becomes at most the one given. */
    void lowerValue(double maximum) {
        if (value > maximum)
            value = maximum;
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * A dynamic filter (ECMA-376 ST_DynamicFilterType order) with its value and its upper value.
 */
class DynamicFilterData {
    private int dynamicFilterType;
    private double value;
    private double maxValue;

    int getDynamicFilterType() {
        return dynamicFilterType;
    }

    void setDynamicFilterType(int value) {
        this.dynamicFilterType = value;
    }

    double getValue() {
        return value;
    }

    void setValue(double value) {
        this.value = value;
    }

    double getMaxValue() {
        return maxValue;
    }

    void setMaxValue(double value) {
        this.maxValue = value;
    }
}

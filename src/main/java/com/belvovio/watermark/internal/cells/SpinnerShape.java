package com.belvovio.watermark.internal.cells;

/**
 * A spinner: its value, range, step and page change, orientation and linked cell.
 */
class SpinnerShape extends Shape {
    SpinnerShape() {
    }

    SpinnerShape(ShapeCollection collection) {
        super(collection, 16);
    }

    int currentValue;
    int min;
    int max = 100;
    int incrementalChange = 1;
    boolean horizontal;

    int getCurrentValue() {
        return currentValue;
    }

    int getMin() {
        return min;
    }

    int getMax() {
        return max;
    }

    int getIncrementalChange() {
        return incrementalChange;
    }

    boolean isHorizontal() {
        return horizontal;
    }
    int pageChange = 10;
    byte[] linkFormula;

    /**
     * The formula of the cell the control is linked to, as its parsed bytes; null for none.
     */
    byte[] getLinkFormula() {
        return linkFormula;
    }

    int getPageChange() {
        return pageChange;
    }
}

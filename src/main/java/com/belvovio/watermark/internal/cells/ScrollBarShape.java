package com.belvovio.watermark.internal.cells;

/**
 * A scroll bar: its value, range, step and page step, orientation and linked cell.
 */
class ScrollBarShape extends Shape {
    ScrollBarShape() {
    }

    ScrollBarShape(ShapeCollection collection) {
        super(collection, 17);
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
    int pageStep = 10;
    byte[] linkFormula;

    /**
     * The formula of the cell the control is linked to, as its parsed bytes; null for none.
     */
    byte[] getLinkFormula() {
        return linkFormula;
    }

    int getPageStep() {
        return pageStep;
    }
}

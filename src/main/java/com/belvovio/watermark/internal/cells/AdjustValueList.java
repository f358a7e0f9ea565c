/*
 * Keeps a preset geometry's adjust values in the order they are added, read back by index.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The adjust values of a preset geometry.
 */
class AdjustValueList {
    private java.util.ArrayList<AdjustValue> items = new java.util.ArrayList<AdjustValue>();

    int getCount() {
        return items.size();
    }

    /**
     * An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
     */
    AdjustValue get(int index) {
        return items.get(index);
    }

    void add(AdjustValue value) {
        items.add(value);
    }
}

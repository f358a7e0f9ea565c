package com.belvovio.watermark.internal.util;

import java.util.ArrayList;

/**
 * A PLC of a Word binary file (MS-DOC 2.2.2): its positions (the aCP array, one more than its
 * data elements) and its data elements, in order.
 */
public abstract class PlcfBase {
    private final ArrayList<Integer> positions = new ArrayList<Integer>();
    private final ArrayList<Object> items = new ArrayList<Object>();

    /** Adds a position after the last. */
    public final void add(int position) {
        positions.add(Integer.valueOf(position));
    }

    public final int getPositionCount() {
        return positions.size();
    }

    public final int getPosition(int index) {
        return positions.get(index).intValue();
    }

    public final void setPosition(int index, int value) {
        positions.set(index, Integer.valueOf(value));
    }

    public final int getItemCount() {
        return items.size();
    }

    public final Object getItem(int index) {
        return items.get(index);
    }

    /** Sets the data element of the index; the elements before it that are not set yet are null. */
    public final void setItem(int index, Object item) {
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, item);
    }
}

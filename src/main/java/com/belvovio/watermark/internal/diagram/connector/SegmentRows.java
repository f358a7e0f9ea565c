package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a Geometry section of one kind (its MoveTo rows, its LineTo rows...), in section
 * order.
 */
class SegmentRows<T extends GeomSegment> implements Iterable<T> {
    private final ArrayList<T> rows = new ArrayList<T>();

    void add(T row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    T get(int index) {
        return rows.get(index);
    }

    /**
     * The position of the row among these, or -1 where it is not one of them.
     */
    int indexOf(GeomSegment row) {
        return rows.indexOf(row);
    }

    @Override
    public Iterator<T> iterator() {
        return rows.iterator();
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Character section, by index (IX).
 */
class CharCollection implements Iterable<Char> {
    private final ArrayList<Char> rows = new ArrayList<Char>();

    void add(Char row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    /** The row at the index. */
    Char ng(int index) {
        return rows.get(index);
    }

    @Override
    public Iterator<Char> iterator() {
        return rows.iterator();
    }
}

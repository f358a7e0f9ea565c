/*
 * Holds a shape's Paragraph rows in the order they are added. The get method takes a list
 * position, not the row's IX, and throws for an index outside 0 to count minus one.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Paragraph section, by index (IX).
 */
class ParaCollection implements Iterable<Para> {
    private final ArrayList<Para> rows = new ArrayList<Para>();

    void add(Para row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    Para get(int index) {
        return rows.get(index);
    }

    @Override
    public Iterator<Para> iterator() {
        return rows.iterator();
    }
}

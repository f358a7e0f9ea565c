/*
 * Keeps a shape's Scratch rows in the order they were added; add appends without checking for
 * duplicates or IX values, and iteration returns that same order.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Scratch section.
 */
class ScratchCollection implements Iterable<Scratch> {
    private final ArrayList<Scratch> rows = new ArrayList<Scratch>();

    void add(Scratch row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<Scratch> iterator() {
        // Removing through this iterator removes the row from the collection itself.
        return rows.iterator();
    }
}

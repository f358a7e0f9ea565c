/*
 * Keeps the rows in a list in the order they were added, and iteration and the count follow that
 * list.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's ConnectionABCD section.
 */
class ConnectionABCDCollection implements Iterable<ConnectionABCD> {
    private final ArrayList<ConnectionABCD> rows = new ArrayList<ConnectionABCD>();

    /**
     * Appends without checking IX, so rows sharing an index are all kept.
     */
    void add(ConnectionABCD row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<ConnectionABCD> iterator() {
        return rows.iterator();
    }
}

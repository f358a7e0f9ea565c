package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Connection Points section, in their order.
 */
class ConnectionCollection implements Iterable<Connection> {
    private final ArrayList<Connection> rows = new ArrayList<Connection>();

    /**
     * Adds a row and returns its zero-based position.
     */
    int add(Connection row) {
        rows.add(row);
        return rows.size() - 1;
    }

    Connection get(int index) {
        return rows.get(index);
    }

    int getCount() {
        return rows.size();
    }

    void clear() {
        rows.clear();
    }

    /**
     * The row whose IX is ix, or null.
     */
    Connection getByIx(int ix) {
        for (Connection row : rows) {
            if (row.getIX() == ix) {
                return row;
            }
        }
        return null;
    }

    @Override
    public Iterator<Connection> iterator() {
        return rows.iterator();
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Actions section.
 */
class ActCollection implements Iterable<Act> {
    private final ArrayList<Act> rows = new ArrayList<Act>();

    void add(Act row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<Act> iterator() {
        return rows.iterator();
    }
}

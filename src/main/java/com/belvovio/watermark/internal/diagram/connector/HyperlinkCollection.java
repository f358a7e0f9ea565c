/*
 * Keeps Hyperlink rows in insertion order for adding, counting and iteration.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Hyperlinks section.
 */
class HyperlinkCollection implements Iterable<Hyperlink> {
    private final ArrayList<Hyperlink> rows = new ArrayList<Hyperlink>();

    void add(Hyperlink row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<Hyperlink> iterator() {
        // The list's own iterator: adding a row mid-loop makes its next step throw.
        return rows.iterator();
    }
}

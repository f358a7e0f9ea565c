/*
 * Collects tab stops in an untyped list in the order they are added; only their count can be read
 * back.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TabStops {
    private final java.util.ArrayList items = new java.util.ArrayList();

    /**
     * Appends the stop as given, with no check for null or for a stop already at the same
     * position.
     */
    public void add(com.belvovio.watermark.internal.rtf.writer.TabStop value) {
        items.add(value);
    }

    public void clear() {
        items.clear();
    }

    public int getCount() {
        return items.size();
    }
}

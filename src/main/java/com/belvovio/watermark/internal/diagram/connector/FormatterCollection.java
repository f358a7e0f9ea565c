/*
 * Keeps shape formatters in the order they are added and hands them back in that order when
 * iterated; duplicates are not merged.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The formatters of a group's shapes, in drawing order.
 */
class FormatterCollection implements Iterable<ShapeFormatter> {
    private final ArrayList<ShapeFormatter> formatters = new ArrayList<ShapeFormatter>();

    void add(ShapeFormatter formatter) {
        formatters.add(formatter);
    }

    @Override
    public Iterator<ShapeFormatter> iterator() {
        // This is the list's own iterator, so adding a formatter while looping over the collection
        // may throw ConcurrentModificationException.
        return formatters.iterator();
    }
}

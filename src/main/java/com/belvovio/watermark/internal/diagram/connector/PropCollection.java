/*
 * Keeps Shape Data rows in the order they were added, duplicates included; iteration follows that
 * order, and getCount is the number of rows added.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Shape Data section.
 */
class PropCollection implements Iterable<Prop> {
    private final ArrayList<Prop> rows = new ArrayList<Prop>();

    void add(Prop row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    @Override
    public Iterator<Prop> iterator() {
        return rows.iterator();
    }
}

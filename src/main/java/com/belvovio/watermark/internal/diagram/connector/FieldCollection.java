package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Text Fields section, in order.
 */
class FieldCollection implements Iterable<Field> {
    private final ArrayList<Field> rows = new ArrayList<Field>();

    void add(Field row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    /** The row at the index. */
    Field nz(int index) {
        return rows.get(index);
    }

    /** The row at the index (see nz), as the renderer reads it. */
    Field getField(int index) {
        return nz(index);
    }

    /** The row at the index; null where the section has no row there. */
    Field nA(int index) {
        return index >= 0 && index < rows.size() ? rows.get(index) : null;
    }

    @Override
    public Iterator<Field> iterator() {
        return rows.iterator();
    }
}

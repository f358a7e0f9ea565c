package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Controls section, in their order.
 */
class ControlCollection implements Iterable<Control> {
    private final ArrayList<Control> rows = new ArrayList<Control>();

    /**
     * Adds a row and returns its zero-based position.
     */
    int add(Control row) {
        rows.add(row);
        return rows.size() - 1;
    }

    Control get(int index) {
        return rows.get(index);
    }

    int getCount() {
        return rows.size();
    }

    void clear() {
        rows.clear();
    }

    /**
     * The row of that name, or null.
     */
    Control getByName(String name) {
        for (Control row : rows) {
            if (name != null && name.equals(row.getName())) {
                return row;
            }
        }
        return null;
    }

    @Override
    public Iterator<Control> iterator() {
        return rows.iterator();
    }

    /**
     * The row of that index (IX), or null.
     */
    Control nr(int ix) {
        for (Control row : rows) {
            if (row.getIX() == ix) {
                return row;
            }
        }
        return null;
    }

    /**
     * The row of that id, or null.
     */
    Control ns(long id) {
        for (Control row : rows) {
            if (row.getID() == id) {
                return row;
            }
        }
        return null;
    }
}

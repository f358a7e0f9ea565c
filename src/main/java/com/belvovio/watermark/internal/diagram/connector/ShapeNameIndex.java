package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

/**
 * The names of a section's rows by row id.
 */
class ShapeNameIndex {
    private final HashMap<Long, ShapeNameEntry> entries = new HashMap<Long, ShapeNameEntry>();

    void add(long id, ShapeNameEntry entry) {
        entries.put(id, entry);
    }

    ShapeNameEntry find(long id) {
        return entries.get(id);
    }
}

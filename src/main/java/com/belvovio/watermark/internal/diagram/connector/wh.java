package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

/**
 * The names of a section's rows by row id.
 */
class wh {
    private final HashMap<Long, wg> entries = new HashMap<Long, wg>();

    void add(long id, wg entry) {
        entries.put(id, entry);
    }

    /**
     * The names of the row of that id, or null.
     */
    wg a(long id) {
        return entries.get(id);
    }
}

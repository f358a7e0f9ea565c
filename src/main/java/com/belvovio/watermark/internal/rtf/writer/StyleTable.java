package com.belvovio.watermark.internal.rtf.writer;

import java.util.TreeMap;

/**
 * Entries by chart style (ECMA-376 part 1, 21.2.2.196 style, 1 to 48): an entry stands for its
 * style and the ones after it up to the next entry's.
 */
final class StyleTable {
    private final TreeMap<Integer, StyleEntry> entries = new TreeMap<Integer, StyleEntry>();

    void put(int style, StyleEntry entry) {
        entries.put(style, entry);
    }

    /** The entry of the style: the one at it or the nearest before it; the first where none is. */
    StyleEntry get(int style) {
        java.util.Map.Entry<Integer, StyleEntry> entry = entries.floorEntry(style);
        if (entry == null) {
            entry = entries.firstEntry();
        }
        return entry == null ? null : entry.getValue();
    }
}

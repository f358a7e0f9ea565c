package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * The document's colour table (MS-VSDX Colors): a colour cell's value that is a number is an
 * index into it.
 */
final class ColorEntryCollection {
    private final ArrayList<ColorEntry> entries = new ArrayList<ColorEntry>();

    void add(ColorEntry entry) {
        entries.add(entry);
    }

    int getCount() {
        return entries.size();
    }

    /** The entry at the index. */
    ColorEntry nj(int index) {
        return entries.get(index);
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;

/**
 * A picture that a fill or a line fill refers to by its index in the picture store (the fillBlip,
 * 390, and lineFillBlip, 453, shape properties, MS-ODRAW), as the binary save context keeps it:
 * the index and the properties counted that refer to it.
 */
final class IndexedEntry {
    private final byte index;
    private final ResourceCache cache;
    private int references;

    IndexedEntry(byte index, ResourceCache cache) {
        this.index = index;
        this.cache = cache;
    }

    /** A property that refers to the picture: one reference more. */
    void loadFrom(AttributeEntry property) {
        if (property != null) {
            references++;
        }
    }

    /** The picture's index in the store. */
    byte getIndex() {
        return index;
    }

    /** The references to the picture counted. */
    int getReferenceCount() {
        return references;
    }

    /** The cache the entry belongs to. */
    ResourceCache getCache() {
        return cache;
    }
}

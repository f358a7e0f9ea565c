package com.belvovio.watermark.internal.util;

import java.util.HashMap;
import java.util.Map;

/** The objects that records create, by their index in the table. */
final class ObjectTable {
    private final Map<Integer, GdiObject> objects = new HashMap<Integer, GdiObject>();

    /** The object at the index; null for an empty slot. */
    GdiObject get(int index) {
        return objects.get(index);
    }

    void set(int index, GdiObject value) {
        if (value == null) {
            objects.remove(index);
        } else {
            objects.put(index, value);
        }
    }
}

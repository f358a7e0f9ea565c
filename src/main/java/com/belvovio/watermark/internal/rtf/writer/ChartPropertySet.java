package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * Properties of a chart element kept by number (the slots its reader names); null for a slot
 * not set.
 */
class ChartPropertySet {
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    void setProperty(int key, Object value) {
        values.put(key, value);
    }

    /**
     * Takes the values of the other set, replacing its own of the same slots.
     */
    void copyFrom(ChartPropertySet other) {
        values.putAll(other.values);
    }

    Object getProperty(int key) {
        return values.get(key);
    }
}

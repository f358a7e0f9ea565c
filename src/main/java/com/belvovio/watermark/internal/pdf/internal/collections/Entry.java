package com.belvovio.watermark.internal.pdf.internal.collections;

/**
 * An entry of a map of the document model: a key and its value.
 */
public class Entry {
    private final String key;
    private final Object value;

    public Entry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}

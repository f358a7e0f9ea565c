package com.belvovio.watermark.internal.c.a.pd.internal.entries;

/**
 * A named value: the key and the value it stands for.
 */
public class Entry {
    private final Object key;
    private final Object value;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}

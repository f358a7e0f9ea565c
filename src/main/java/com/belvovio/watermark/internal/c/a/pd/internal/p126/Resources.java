package com.belvovio.watermark.internal.c.a.pd.internal.p126;

import java.util.HashMap;
import java.util.Map;

/**
 * The resources a painter is made with, by number (6: the bounds of the area painted on).
 */
public class Resources {
    private final Map<Integer, Object> items = new HashMap<Integer, Object>();

    /** The resource of the number; null where none is given. */
    public Object get(int key) {
        return this.items.get(key);
    }

    public void put(int key, Object value) {
        this.items.put(key, value);
    }
}

package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.foundation;

/**
 * Values by integer key, in key order; put adds or replaces.
 */
public class IntMap extends com.belvovio.watermark.internal.util.IntMap {
    public void put(int key, Object value) {
        set(key, value);
    }
}

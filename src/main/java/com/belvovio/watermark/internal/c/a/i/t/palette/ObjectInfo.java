package com.belvovio.watermark.internal.c.a.i.t.palette;

import com.belvovio.watermark.internal.drawing.graphics.ObjectKey;

/**
 * The information cached for one object, under its key.
 */
public class ObjectInfo {
    private final ObjectKey key;

    public ObjectInfo(ObjectKey key) {
        this.key = key;
    }
}

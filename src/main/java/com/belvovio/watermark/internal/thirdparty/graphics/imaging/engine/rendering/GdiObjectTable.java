/*
 * Reads and writes the object table by index over the map it is given. GdiGraphics passes its own
 * map, so addObject and deleteObject see the same entries.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering;

import java.util.Map;

/**
 * The object table of the device (MS-WMF 3.1.4.1) by index.
 */
public class GdiObjectTable {
    private final Map<Integer, Object> objects;

    GdiObjectTable(Map<Integer, Object> objects) {
        this.objects = objects;
    }

    /**
     * Gives null for a free index.
     */
    public Object getObject(int index) {
        return objects.get(index);
    }

    /**
     * Replaces any object already at the index.
     */
    public void setObject(int index, Object value) {
        objects.put(index, value);
    }
}

/*
 * Holds the mapping mode value of a META_SETMAPMODE record; any int is stored as given.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * META_SETMAPMODE (MS-WMF 2.3.5): the mapping mode.
 */
public class MapMode extends Pen {
    private int mapMode;

    public int getMapMode() {
        return mapMode;
    }

    public void setMapMode(int value) {
        mapMode = value;
    }
}

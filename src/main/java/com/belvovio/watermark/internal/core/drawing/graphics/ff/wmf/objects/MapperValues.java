/*
 * Holds the font mapper flags of a META_SETMAPPERFLAGS record; any int value is stored as given.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * META_SETMAPPERFLAGS (MS-WMF 2.3.5): the font mapper flags.
 */
public class MapperValues extends Pen {
    private int mapperValues;

    public int getMapperValues() {
        return mapperValues;
    }

    public void setMapperValues(int value) {
        mapperValues = value;
    }
}

package com.belvovio.watermark.internal.cells;

import java.util.HashMap;

/**
 * The OfficeArt properties of a shape (MS-ODRAW 2.3 property table), by property id.
 */
class ShapePropertyTable {
    private final HashMap<Integer, Integer> values = new HashMap<Integer, Integer>();

    /**
     * The property's value, or the default where the shape does not set it.
     */
    int getInt(int id, int defaultValue) {
        Integer value = values.get(Integer.valueOf(id));
        return value == null ? defaultValue : value.intValue();
    }

    void setValue(int id, int value) {
        values.put(Integer.valueOf(id), Integer.valueOf(value));
    }
}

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

    int getCount() {
        return values.size();
    }

    /**
     * The property ids, in ascending order.
     */
    int[] getIds() {
        return values.keySet().stream().mapToInt(Integer::intValue).sorted().toArray();
    }

    int getIntValue(int id, int defaultValue) {
        return getInt(id, defaultValue);
    }

    /**
     * Sets a property to a number's value; the index is the place of a value in a complex
     * property, 0 for a simple one.
     */
    void setValue(int id, int index, Object value) {
        setValue(id, ((Number) value).intValue());
    }
}

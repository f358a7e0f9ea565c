package com.belvovio.watermark.internal.cells;

import java.util.HashMap;

/**
 * The OfficeArt properties of a shape (MS-ODRAW 2.3) by property id, such as 327 and 328
 * (adjustValue and adjust2Value).
 */
class PropertyBag {
    private final HashMap<Integer, Number> values = new HashMap<Integer, Number>();
    /**
     * The shape's fill, where it has its own.
     */
    FillFormat fill;

    boolean has(int id) {
        return values.containsKey(id);
    }

    float getFloat(int id) {
        return values.get(id).floatValue();
    }
}

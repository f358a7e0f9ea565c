/*
 * Converts the curve kinds none, cubic-spline and b-spline to integer codes and back through a
 * single static lookup table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps curve type names to their integer codes and back.
 */
public class CurveType {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "none", "cubic-spline", "b-spline" });

    /**
     * Names the table does not hold produce 0 rather than an index.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

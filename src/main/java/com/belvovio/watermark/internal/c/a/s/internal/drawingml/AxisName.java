/*
 * Converts the axis letters x, y and z to integer codes and back through one static lookup table
 * shared by both methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps axis names to their integer codes and back.
 */
public class AxisName {
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "x", "y", "z" });

    /**
     * A string missing from the table returns 0 without consulting indexOf.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

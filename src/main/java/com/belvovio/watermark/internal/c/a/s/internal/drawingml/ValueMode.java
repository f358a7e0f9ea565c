/*
 * Converts the value modes none, value and percentage into integer codes and back through a single
 * static lookup table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps value mode names to their integer codes and back.
 */
public class ValueMode {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "none", "value", "percentage" });

    /**
     * Strings outside the table produce 0 instead of an indexOf result.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

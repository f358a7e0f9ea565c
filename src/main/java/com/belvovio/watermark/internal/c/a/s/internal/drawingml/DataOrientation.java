/*
 * Converts the two data orientations, columns and rows, into integer codes and back through one
 * static lookup table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps data orientation names to their integer codes and back.
 */
public class DataOrientation {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "columns", "rows" });

    /**
     * An orientation string not in the table, for example "diagonal", gives 0.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Converts the gridline modes none, row, column and both to integer codes and back using a single
 * static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps gridlines mode names to their integer codes and back.
 */
public class GridlinesMode {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "none", "row", "column", "both" });

    /**
     * Unrecognised mode names yield 0 without calling indexOf.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

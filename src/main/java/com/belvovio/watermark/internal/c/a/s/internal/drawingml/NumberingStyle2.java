/*
 * Converts "name", "number" and "number-and-name" between text and integer codes; the table is a
 * shorter list than NumberFormat's.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class NumberingStyle2 {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"name", "number", "number-and-name"});

    public static int parse(String value) {
        // "plain-number" is not listed here, so it falls back to 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

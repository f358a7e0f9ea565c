/*
 * Converts number display formats such as "number-and-name" or "plain-number" between text and
 * integer codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Formats this numvalue to the specified number format type.
 */
public class NumberFormat {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"name", "number", "number-and-name", "plain-number-and-name", "plain-number"});

    public static int parse(String value) {
        // Text not among the five listed formats yields 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

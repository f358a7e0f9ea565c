/*
 * Translates the comparison tokens equ, neq, gt, lt, gte and lte into integer codes and back via a
 * static StringIndexMap, and parses unknown tokens to 0; WhenElement stores its op attribute this
 * way.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class OperatorLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "equ",
                    "neq",
                    "gt",
                    "lt",
                    "gte",
                    "lte"
            }
    );

    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

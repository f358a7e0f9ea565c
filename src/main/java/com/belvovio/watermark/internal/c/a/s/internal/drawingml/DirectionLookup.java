/*
 * Converts the direction tokens cw and ccw to integer codes and back through one static
 * StringIndexMap, and maps any other token to 0 on parse.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DirectionLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "cw",
                    "ccw"
            }
    );

    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

/*
 * Converts between the axis tokens in the table (cnt, pos, revPos and the rest) and integer codes,
 * using a single static StringIndexMap for both directions.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AxisTypeLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "cnt",
                    "pos",
                    "revPos",
                    "posEven",
                    "posOdd",
                    "var",
                    "depth",
                    "maxDepth"
            }
    );

    /**
     * A token absent from the table, such as "foo", yields 0 rather than a failed lookup.
     */
    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

/*
 * Maps the text tokens l, r, hang, std and init to integer codes through one shared
 * StringIndexMap, and back again; parse turns any token not in the table into 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AlignLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "l",
                    "r",
                    "hang",
                    "std",
                    "init"
            }
    );

    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

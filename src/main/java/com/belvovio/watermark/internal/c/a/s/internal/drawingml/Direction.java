/*
 * Maps the two direction names "in" and "out" to integer codes and back through one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class Direction {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "in",
            "out"
    });

    /**
     * The indexOf result is returned as it is, with no guard for unlisted names.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

/*
 * Converts the two page orders, "downThenOver" and "overThenDown", between names and integer codes
 * using one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PageOrder {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "downThenOver",
            "overThenDown"
    });

    /**
     * Any other value, including a misspelled order, parses to 0.
     */
    public static int parse(String value) {
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

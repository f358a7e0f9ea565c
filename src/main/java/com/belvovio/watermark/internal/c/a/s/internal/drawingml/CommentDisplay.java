/*
 * Translates the three comment display modes between their names and integer codes through one
 * shared table, which both parse and nameOf use.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CommentDisplay {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "commNone",
            "commIndicator",
            "commIndAndComment"
    });

    /**
     * Unlisted names fall back to 0.
     */
    public static int parse(String str) {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

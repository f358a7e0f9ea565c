/*
 * Converts eight position names to integer codes and back through one shared table: the two-letter
 * names "ld" to "ru", plus the one-letter names "l", "u", "d" and "r".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class LabelPosition {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "ld",
            "lu",
            "rd",
            "ru",
            "l",
            "u",
            "d",
            "r"
    });

    /**
     * There is no contains guard, so indexOf's answer is passed straight through.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

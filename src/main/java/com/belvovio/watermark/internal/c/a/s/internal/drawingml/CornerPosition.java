/*
 * Converts the four corner names "ld", "lu", "rd" and "ru" to integer codes and back through one
 * shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CornerPosition {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "ld",
            "lu",
            "rd",
            "ru"
    });

    /**
     * The indexOf result is returned as it is, even for a name not in the table.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

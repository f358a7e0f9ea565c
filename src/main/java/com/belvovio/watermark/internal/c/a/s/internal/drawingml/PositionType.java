/*
 * Converts five position names, the four two-letter ones and "center", to integer codes and back
 * through one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PositionType {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "ld",
            "lu",
            "rd",
            "ru",
            "center"
    });

    /**
     * The indexOf result passes through unchanged, with no fallback for unknown names.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

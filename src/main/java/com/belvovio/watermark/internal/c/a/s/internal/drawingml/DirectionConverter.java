/*
 * Converts between the direction names cw and ccw and byte indexes in array order, using one
 * shared StringIndexMap built from those two names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DirectionConverter {
    public static byte parse(String str) {
        return (byte) NAMES.indexOf(str);
    }

    public static String format(byte index) {
        return NAMES.nameOf(index);
    }

    private static final StringIndexMap NAMES =
            new StringIndexMap(new String[]{"cw", "ccw"});
}

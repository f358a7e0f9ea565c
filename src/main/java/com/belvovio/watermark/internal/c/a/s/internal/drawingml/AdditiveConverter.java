/*
 * Converts between the five additive names and byte indexes in array order, none at 0 through mult
 * at 4, using one shared StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AdditiveConverter {
    public static byte parse(String str) {
        return (byte) NAMES.indexOf(str);
    }

    public static String format(byte index) {
        return NAMES.nameOf(index);
    }

    private static final StringIndexMap NAMES =
            new StringIndexMap(new String[]{"none", "base", "sum", "repl", "mult"});
}

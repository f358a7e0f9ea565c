/*
 * Converts diagram layout names such as "cycle" or "hierRoot" between text and integer codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DiagramLayoutType {
    /**
     * Unlike the similar tables, this one is built without the leading 1 argument.
     */
    private static final StringIndexMap table = new StringIndexMap(new String[]{"composite", "conn", "cycle", "hierChild", "hierRoot", "lin", "pyra", "snake", "sp", "tx"});

    public static int parse(String value) {
        // There is no contains guard here, so unknown text yields whatever indexOf reports for a
        // miss instead of 0.
        return table.indexOf(value);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

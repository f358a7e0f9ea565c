/*
 * Converts the axis names "none", "x", "y" and "xy" to integer codes and back, using one shared
 * table for both directions.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AxisSet {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "none",
            "x",
            "y",
            "xy"
    });

    /**
     * There is no contains guard, so indexOf's answer is returned even for an unlisted name.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

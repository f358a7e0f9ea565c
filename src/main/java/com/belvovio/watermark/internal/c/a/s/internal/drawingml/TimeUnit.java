/*
 * Maps the time units "days", "months" and "years" to integer codes and back through one shared
 * table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TimeUnit {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "days",
            "months",
            "years"
    });

    /**
     * There is no contains guard, so indexOf's result is returned directly.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

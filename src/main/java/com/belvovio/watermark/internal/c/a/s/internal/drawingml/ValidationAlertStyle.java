/*
 * Converts the alert styles "stop", "warning" and "information" between names and integer codes
 * using one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ValidationAlertStyle {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "stop",
            "warning",
            "information"
    });

    /**
     * Any other style name yields 0.
     */
    public static int parse(String str)
    {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value)
    {
        return table.nameOf(value);
    }
}

/*
 * Converts the rotation-angle strings "any", "30", "45", "60", "90" and "auto" to integer codes
 * and back through a StringIndexMap; a string outside that set parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class RotationAngle
{
    private static final StringIndexMap angles = new StringIndexMap(1, new String[]{
            "any",
            "30",
            "45",
            "60",
            "90",
            "auto"
    });

    public static int parse(String v)
    {
        return angles.contains(v) ? angles.indexOf(v) : 0;
    }

    public static String format(int v)
    {
        return angles.nameOf(v);
    }
}

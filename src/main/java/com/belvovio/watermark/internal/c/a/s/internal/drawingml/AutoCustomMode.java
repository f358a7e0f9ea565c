/*
 * Maps the strings "auto" and "custom" to integer codes and back through a StringIndexMap; any
 * string the map does not contain parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AutoCustomMode
{
    private static final StringIndexMap modes = new StringIndexMap(1, new String[]{
            "auto",
            "custom"
    });

    public static int parse(String v)
    {
        return modes.contains(v) ? modes.indexOf(v) : 0;
    }

    public static String format(int v)
    {
        return modes.nameOf(v);
    }
}

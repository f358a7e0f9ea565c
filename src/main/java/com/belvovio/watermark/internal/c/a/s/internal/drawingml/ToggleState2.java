/*
 * Converts "enable" and "disable" to int codes and back; parse returns 0 for any other string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ToggleState2
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "enable", "disable" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

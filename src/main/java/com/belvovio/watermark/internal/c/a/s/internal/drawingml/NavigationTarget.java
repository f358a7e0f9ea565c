/*
 * Converts "named", "previous" and "next" to int codes and back; parse checks membership first, so
 * an unlisted string yields 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class NavigationTarget
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "named", "previous", "next" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

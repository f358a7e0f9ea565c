/*
 * Converts "from-top" and "from-bottom" to int codes and back; parse answers 0 when the string is
 * neither of these.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ScanDirection
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "from-top", "from-bottom" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

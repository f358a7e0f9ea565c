/*
 * Maps "text" and "number" to int codes and back through a StringIndexMap; parse returns 0 for
 * anything else.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ValueType2
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "text", "number" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

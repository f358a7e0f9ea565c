/*
 * Converts the selection source keywords "data", "none", "manual" and "name" to int codes and
 * back; parse returns 0 for anything the table does not contain.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SelectionSource
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "data", "none", "manual", "name" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

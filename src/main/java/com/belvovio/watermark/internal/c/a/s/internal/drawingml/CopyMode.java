/*
 * Converts "copy-all" and "copy-results-only" to int codes with a StringIndexMap and back; any
 * other string parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CopyMode
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "copy-all", "copy-results-only" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

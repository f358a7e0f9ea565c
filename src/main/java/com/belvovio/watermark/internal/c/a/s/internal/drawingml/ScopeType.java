/*
 * Maps the scope keywords "row", "column" and "table" to int codes and back; a keyword outside the
 * table parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ScopeType
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "row", "column", "table" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

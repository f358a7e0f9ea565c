/*
 * Maps "ascending" and "descending" to int codes and back through a StringIndexMap; any other
 * string parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SortDirection
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "ascending", "descending" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Converts "none", "unsorted" and "sort-ascending" to int codes and back; parse returns 0 for a
 * string missing from the table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SortOrder
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "none", "unsorted", "sort-ascending" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

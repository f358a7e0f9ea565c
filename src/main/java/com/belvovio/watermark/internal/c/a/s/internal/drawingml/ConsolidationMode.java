/*
 * Converts the consolidation keywords "collapsing" and "separating" to int codes and back; parse
 * yields 0 when the string is neither of them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ConsolidationMode
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "collapsing", "separating" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

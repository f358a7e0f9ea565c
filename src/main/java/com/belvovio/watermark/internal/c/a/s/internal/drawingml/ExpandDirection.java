/*
 * Converts the expansion keywords "none", "row", "column" and "both" to int codes and back;
 * unrecognised input parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ExpandDirection
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "none", "row", "column", "both" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Maps the field area keywords "row", "column", "data", "hidden" and "page" to int codes and back;
 * parse returns 0 for a keyword not listed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class FieldArea
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "row", "column", "data", "hidden", "page" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

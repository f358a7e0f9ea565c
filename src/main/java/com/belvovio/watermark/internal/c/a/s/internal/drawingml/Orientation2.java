/*
 * Maps the keywords "column" and "row" to int codes and back; a string other than these two parses
 * to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class Orientation2
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "column", "row" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Maps the icon keywords "stop", "warning" and "information" to int codes and back; parse returns
 * 0 when the keyword is not in the table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class MessageIcon
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "stop", "warning", "information" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

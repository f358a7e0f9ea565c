/*
 * Translates calculation keywords such as "running-total" or "row-percentage" into int codes
 * through a StringIndexMap and back again; a string the table lacks parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CalculationType
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "none", "member-difference", "member-percentage", "member-percentage-difference", "running-total", "row-percentage", "column-percentage", "total-percentage", "index" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

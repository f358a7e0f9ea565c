/*
 * Maps date grouping unit names from "seconds" up to "years" to int codes and back; parse falls
 * back to 0 for a name the table lacks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DateGroupingUnit
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "seconds", "minutes", "hours", "days", "months", "quarters", "years" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

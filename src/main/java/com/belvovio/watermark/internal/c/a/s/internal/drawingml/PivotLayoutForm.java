/*
 * Converts the layout keywords "tabular-layout", "outline-subtotals-top" and
 * "outline-subtotals-bottom" to int codes and back; unknown strings parse to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PivotLayoutForm
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "tabular-layout", "outline-subtotals-top", "outline-subtotals-bottom" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Converts audit action keywords such as "trace-dependents" to int codes through a shared
 * StringIndexMap and back; parse maps any string missing from the table to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AuditAction
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "trace-dependents", "remove-dependents", "trace-precedents", "remove-precedents", "trace-errors" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Maps the one-letter side names "b", "l", "r" and "t" to int codes and back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CellBorderSide
{
    private static final StringIndexMap valueTable;
    
    public static int parse(final String value) {
        // No contains check guards this lookup, so an unknown string gets whatever indexOf returns
        // for a miss.
        return CellBorderSide.valueTable.indexOf(value);
    }
    
    public static String format(final int value) {
        return CellBorderSide.valueTable.nameOf(value);
    }
    
    static {
        valueTable = new StringIndexMap(new String[] { "b", "l", "r", "t" });
    }
}

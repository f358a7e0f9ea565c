/*
 * Converts foreign key direction keywords such as "from-another-table" to int codes and back
 * through a StringIndexMap; parse gives 0 for any string it does not hold.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ForeignKeyDirection
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "from-another-table", "to-another-table", "from-same-table" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

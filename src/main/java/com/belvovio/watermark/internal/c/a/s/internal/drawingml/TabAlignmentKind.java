/*
 * Maps the tab alignment keywords "left", "center", "right" and "margins" to int codes and back;
 * unrecognised keywords parse to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TabAlignmentKind
{
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "left", "center", "right", "margins" });
    
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }
    
    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

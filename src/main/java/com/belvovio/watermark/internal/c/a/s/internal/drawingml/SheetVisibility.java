/*
 * Maps the sheet visibility names "visible", "hidden" and "veryHidden" to integer codes and back
 * using one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class SheetVisibility {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "visible",
            "hidden",
            "veryHidden"
    });

    /**
     * A name the table lacks gives 0.
     */
    public static int parse(String str) {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int v) {
        return table.nameOf(v);
    }
}

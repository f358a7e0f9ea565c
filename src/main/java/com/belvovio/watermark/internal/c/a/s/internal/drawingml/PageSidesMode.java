/*
 * Converts page-sides names to integers and back through one table; any string missing from the
 * table parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PageSidesMode {
    private static final StringIndexMap modeNames = new StringIndexMap(1, new String[] {"standard", "double-sided"});

    public static int parsePageSides(String str) {
        return modeNames.contains(str) ? modeNames.indexOf(str) : 0;
    }

    public static String formatPageSides(int pageSides) {
        return modeNames.nameOf(pageSides);
    }
}

/*
 * Translates the four start-corner names, "bottomRight" through "topLeft", to integer codes and
 * back with one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class StartCorner {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "bottomRight",
            "topRight",
            "bottomLeft",
            "topLeft"
    });

    /**
     * A corner name outside the table parses to 0.
     */
    public static int parse(String str) {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

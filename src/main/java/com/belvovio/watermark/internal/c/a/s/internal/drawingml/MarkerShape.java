/*
 * Maps the marker shape names "diamond" and "hexagon" to integer codes and back with one shared
 * table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class MarkerShape {
    private static final StringIndexMap table = new StringIndexMap(new String[]{
            "diamond",
            "hexagon"
    });

    /**
     * An unlisted name gets whatever indexOf returns.
     */
    public static int parse(String str) {
        return table.indexOf(str);
    }

    public static String nameOf(int index) {
        return table.nameOf(index);
    }
}

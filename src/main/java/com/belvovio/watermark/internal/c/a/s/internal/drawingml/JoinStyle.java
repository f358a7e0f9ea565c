/*
 * Maps join-style names such as "miter", "round" or "bevel" to integer codes through a
 * StringIndexMap, and codes back to names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class JoinStyle {
    private static final StringIndexMap styleNames = new StringIndexMap(1, new String[] { "miter", "round", "bevel",
            "middle", "none", "inherit" });

    /**
     * A name that is not in the map gives 0.
     */
    public static int parseJoinStyle(String style) {
        return styleNames.contains(style) ? styleNames.indexOf(style) : 0;
    }

    public static String formatJoinStyle(int style) {
        return styleNames.nameOf(style);
    }
}

/*
 * Converts stroke-style names ("none", "dash", "solid") to integer codes and back through one
 * shared StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class StrokeStyle {
    private static final StringIndexMap styleNames = new StringIndexMap(1, new String[] { "none", "dash", "solid" });

    /**
     * A name that is not in the map yields 0.
     */
    public static int parseStrokeStyle(String style) {
        return styleNames.contains(style) ? styleNames.indexOf(style) : 0;
    }

    public static String formatStrokeStyle(int style) {
        return styleNames.nameOf(style);
    }
}

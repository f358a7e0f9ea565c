/*
 * Converts compound line names ("single", "double", "triple") to integer codes and back through
 * one shared StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class CompoundLineType {
    private static final StringIndexMap styleNames = new StringIndexMap(1, new String[] { "single", "double", "triple" });

    /**
     * A name that is not in the map yields 0.
     */
    public static int parseCompoundType(String type) {
        return styleNames.contains(type) ? styleNames.indexOf(type) : 0;
    }

    public static String formatCompoundType(int type) {
        return styleNames.nameOf(type);
    }
}

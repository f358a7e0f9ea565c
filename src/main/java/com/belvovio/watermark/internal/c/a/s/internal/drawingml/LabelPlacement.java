/*
 * Converts the eight label placement names, from start to bottom-end, into integer codes and back,
 * with both methods reading one static lookup table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps label placement names to their integer codes and back.
 */
public class LabelPlacement {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "start", "end", "top", "bottom", "top-start", "bottom-start", "top-end", "bottom-end" });

    /**
     * A placement absent from the table returns 0 instead of an index.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

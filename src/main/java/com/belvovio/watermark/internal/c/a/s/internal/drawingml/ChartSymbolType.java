/*
 * Converts fifteen chart symbol shape names, from square to vertical-bar, into integer codes and
 * back; both methods read one static table, so editing its entries changes both directions at
 * once.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps chart symbol type names to their integer codes and back.
 */
public class ChartSymbolType {
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "square",
            "diamond", "arrow-down", "arrow-up", "arrow-right", "arrow-left", "bow-tie", "hourglass", "circle", "star",
            "x", "plus", "asterisk", "horizontal-bar", "vertical-bar" });

    /**
     * Any name outside the table, such as a misspelled symbol, becomes 0.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

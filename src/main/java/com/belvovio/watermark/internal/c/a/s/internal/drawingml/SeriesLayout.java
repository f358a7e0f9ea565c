/*
 * Converts the series layouts side-by-side, stagger-even and stagger-odd into integer codes and
 * back through one static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps series layout names to their integer codes and back.
 */
public class SeriesLayout {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "side-by-side", "stagger-even", "stagger-odd" });

    /**
     * Any layout string the table lacks gives 0 rather than an index.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Translates the five axis scale names, from none to power, into integer codes and back, with
 * parse and format both reading the same static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps axis scale type names to their integer codes and back.
 */
public class AxisScaleType {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "none", "linear", "logarithmic", "exponential", "power" });

    /**
     * Unknown names fall back to 0 instead of being looked up.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

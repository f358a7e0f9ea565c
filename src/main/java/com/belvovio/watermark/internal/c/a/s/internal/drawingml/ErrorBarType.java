/*
 * Converts the six error bar kinds, from none through constant, into integer codes and back, with
 * both directions reading one static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps error bar type names to their integer codes and back.
 */
public class ErrorBarType {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "none", "variance", "standard-deviation", "percentage", "error-margin", "constant" });

    /**
     * Strings the table lacks map to 0 instead of going through an index lookup.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Converts the words auto, column and page to integer codes and back with one StringIndexMap;
 * format, parse and toXmlValue are aliases of formatValue and parseValue.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ColumnBreakValue {
    private static final StringIndexMap values = new StringIndexMap(1, new String[]{"auto", "column", "page"});

    /**
     * An unrecognized word, for example "none", maps to 0 rather than failing.
     */
    static public int parseValue(String value) {
        return values.contains(value)
            ? values.indexOf(value)
            : 0;
    }

    static public String formatValue(int value) {
        return values.nameOf(value);
    }

    public static String format(int value) {
        return formatValue(value);
    }

    public static int parse(String value) {
        return parseValue(value);
    }

    public static String toXmlValue(int value) {
        return formatValue(value);
    }
}

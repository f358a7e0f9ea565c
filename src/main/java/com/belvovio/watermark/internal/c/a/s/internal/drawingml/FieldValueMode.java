/*
 * Converts the field-result modes "value" and "formula" between text and integer codes. The extra
 * public methods are aliases.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Determines how the field result is calculated.
 */
public class FieldValueMode {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"value", "formula"});

    public static int parse(String value) {
        // Any text other than the two listed modes yields 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }

    /**
     * Alias of nameOf, as is format.
     */
    public static String formatValue(int value) {
        return nameOf(value);
    }

    /**
     * Alias of parse, so it also gives 0 for unknown text.
     */
    public static int parseValue(String value) {
        return parse(value);
    }
}

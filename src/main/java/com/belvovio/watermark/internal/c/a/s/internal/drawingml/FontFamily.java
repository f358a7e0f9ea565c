/*
 * Converts generic font family names such as "roman" or "swiss" between text and integer codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Specifies the font family name.
 */
public class FontFamily {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"roman", "swiss", "modern", "decorative", "script", "system"});

    public static int parse(String value) {
        // Unknown families fall back to 0, so a specific font name like "Arial" yields 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

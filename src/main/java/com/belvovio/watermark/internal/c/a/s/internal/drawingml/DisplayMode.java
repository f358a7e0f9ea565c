package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The ODF draw:display attribute values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class DisplayMode {
    public static int parseDisplayMode(String value) {
        return NAMES.indexOf(value);
    }

    public static String formatDisplayMode(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "always", "screen", "printer", "none"
    });
}

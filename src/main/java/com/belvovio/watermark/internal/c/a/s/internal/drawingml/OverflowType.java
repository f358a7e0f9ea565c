package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_TextHorzOverflowType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class OverflowType {
    public static byte parse(String value) {
        return (byte) NAMES.indexOf(value);
    }

    public static byte parseOverflow(String value) {
        return (byte) NAMES.indexOf(value);
    }

    public static String formatOverflow(int value) {
        return NAMES.nameOf(value);
    }

    public static String toString(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "overflow", "clip"
    });
}

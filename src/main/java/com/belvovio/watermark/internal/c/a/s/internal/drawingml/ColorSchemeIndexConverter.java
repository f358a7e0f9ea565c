package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_ColorSchemeIndex values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class ColorSchemeIndexConverter {
    public static byte parse(String value) {
        return (byte) NAMES.indexOf(value);
    }

    public static String toString(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5",
            "accent6", "hlink", "folHlink"
    });
}

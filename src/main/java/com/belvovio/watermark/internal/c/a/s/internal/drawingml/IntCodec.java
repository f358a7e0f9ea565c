package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The SpreadsheetML ST_BorderStyle values (ECMA-376 Part 1, 18.18.3), in the order the schema lists
 * them. A parsed value is the name's position, counted from 0, so "none" is 0.
 */
public class IntCodec {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "none", "thin", "medium", "dashed", "dotted", "thick", "double", "hair", "mediumDashed",
            "dashDot", "mediumDashDot", "dashDotDot", "mediumDashDotDot", "slantDashDot"
    });
}

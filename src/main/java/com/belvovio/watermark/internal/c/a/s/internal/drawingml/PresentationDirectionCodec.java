package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The ODF presentation:direction attribute values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class PresentationDirectionCodec {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "none", "from-left", "from-top", "from-right", "from-bottom", "from-center",
            "from-upper-left", "from-upper-right", "from-lower-left", "from-lower-right",
            "to-left", "to-top", "to-right", "to-bottom", "to-upper-left", "to-upper-right",
            "to-lower-right", "to-lower-left", "path", "spiral-inward-left", "spiral-inward-right",
            "spiral-outward-left", "spiral-outward-right", "vertical", "horizontal", "to-center",
            "clockwise", "counter-clockwise"
    });
}

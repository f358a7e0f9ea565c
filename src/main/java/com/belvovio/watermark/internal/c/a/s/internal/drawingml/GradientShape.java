/*
 * Converts gradient shape names such as "linear" or "radial" between text and integer codes.
 * format and toXmlString are both aliases of nameOf.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Determines the gradient shape for the shape and paragraph fill.
 */
public class GradientShape {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"linear", "axial", "radial", "ellipsoid", "square", "rectangular"});

    public static int parse(String value) {
        // An unlisted shape such as "conical" gives 0 instead of a miss value from indexOf.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }

    public static String toXmlString(int value) {
        return nameOf(value);
    }
}

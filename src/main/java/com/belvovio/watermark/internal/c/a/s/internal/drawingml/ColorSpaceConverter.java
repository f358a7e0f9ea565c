/*
 * Converts between the color space names rgb and hsl and byte indexes in array order, using one
 * shared StringIndexMap built from them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ColorSpaceConverter {
    public static byte parse(String str) {
        return (byte) NAMES.indexOf(str);
    }

    public static String format(byte index) {
        return NAMES.nameOf(index);
    }

    private static final StringIndexMap NAMES =
            new StringIndexMap(new String[]{"rgb", "hsl"});
}

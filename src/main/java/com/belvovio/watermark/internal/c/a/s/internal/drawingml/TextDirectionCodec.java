/*
 * Converts text-direction names to and from byte indexes into one fixed list of seven names; parse
 * and toString are aliases for the longer-named methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TextDirectionCodec {
    static final StringIndexMap values = new StringIndexMap(
            new String[] { "horz", "vert", "vert270", "wordArtVert",
                    "eaVert", "mongolianVert", "wordArtVertRtl" });

    public static byte parseTextDirection(String str) {
        // The index is cast to byte, so "vert270" gives 2, and formatTextDirection(2) gives
        // "vert270" back.
        return (byte) values.indexOf(str);
    }

    public static String formatTextDirection(byte num) {
        return values.nameOf(num);
    }

    public static byte parse(String value) {
        return parseTextDirection(value);
    }

    public static String toString(byte value) {
        return formatTextDirection(value);
    }
}

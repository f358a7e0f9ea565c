package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_TextStrikeType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class StrikeCodec {
    public static byte parse(String value) {
        return (byte) NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "noStrike", "sngStrike", "dblStrike"
    });
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The SpreadsheetML ST_CfvoType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 1, so 0 stands for an attribute that is absent.
 */
public class CfvoTypeCodec {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{
            "num", "percent", "max", "min", "formula", "percentile"
    });
}

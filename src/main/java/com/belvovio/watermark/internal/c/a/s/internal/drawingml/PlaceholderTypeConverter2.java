package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The PresentationML ST_PlaceholderType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class PlaceholderTypeConverter2 {
    public static byte parse(String value) {
        return (byte) NAMES.indexOf(value);
    }

    public static String nameOf(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "title", "body", "ctrTitle", "subTitle", "dt", "sldNum", "ftr", "hdr", "obj", "chart",
            "tbl", "clipArt", "dgm", "media", "sldImg", "pic"
    });
}

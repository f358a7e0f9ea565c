package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Maps a line cap code to its SVG keyword: 1 is "round", 2 is "square", and any other value is
 * "butt".
 */
public class LineCapStyle {
    private static final NameTable lineCapNames = new NameTable("round", "square");

    public static String toLineCapName(int lineCap) {
        switch (lineCap) {
            case 1:
                return "round";
            case 2:
                return "square";
            default:
                return "butt";
        }
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The SpreadsheetML ST_IconSetType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class IconSetType {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String toName(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "3Arrows", "3ArrowsGray", "3Flags", "3TrafficLights1", "3TrafficLights2", "3Signs",
            "3Symbols", "3Symbols2", "4Arrows", "4ArrowsGray", "4RedToBlack", "4Rating",
            "4TrafficLights", "5Arrows", "5ArrowsGray", "5Rating", "5Quarters"
    });
}

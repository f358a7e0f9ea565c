/*
 * Converts the eight data-validation type names, from "none" to "custom", into integer codes and
 * back through one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DataValidationType {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "none",
            "whole",
            "decimal",
            "list",
            "date",
            "time",
            "textLength",
            "custom"
    });

    /**
     * An unrecognised type name yields 0, and a listed one yields its table index.
     */
    public static int parse(String str) {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

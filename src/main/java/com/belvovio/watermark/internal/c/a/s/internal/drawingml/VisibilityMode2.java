/*
 * Maps visible and hidden to integers through a StringIndexMap. parse returns 0 when the string is
 * not listed, and format gives back a number's name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class VisibilityMode2 {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"visible", "hidden"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

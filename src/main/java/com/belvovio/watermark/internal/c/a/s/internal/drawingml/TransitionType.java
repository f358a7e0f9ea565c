/*
 * Maps in and out to integers through a StringIndexMap. parse yields 0 for any other string, and
 * format returns the name for a number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TransitionType {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"in", "out"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

/*
 * Maps six fill names, remove through transition, to integers through a StringIndexMap. parse
 * gives 0 for an unlisted string, and format returns a number's name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class FillBehavior {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"remove", "freeze", "hold", "auto", "default", "transition"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

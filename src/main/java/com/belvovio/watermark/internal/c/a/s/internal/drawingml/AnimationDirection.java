/*
 * Maps forward and reverse to integers through a StringIndexMap. parse falls back to 0 when the
 * string is not listed, and format returns the matching name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AnimationDirection {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"forward", "reverse"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

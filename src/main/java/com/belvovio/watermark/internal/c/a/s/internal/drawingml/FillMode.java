/*
 * Holds the same kinds of names as FillBehavior in a different order and with inherit last, so a
 * shared name such as auto maps to a different number here. parse gives 0 for unknown names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class FillMode {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"remove", "freeze", "hold", "transition", "auto", "inherit"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

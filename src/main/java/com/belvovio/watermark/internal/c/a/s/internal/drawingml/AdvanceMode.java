/*
 * Converts manual, automatic and semi-automatic to integers with a StringIndexMap. parse yields 0
 * for an unknown name, and format returns a number's name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AdvanceMode {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"manual", "automatic", "semi-automatic"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

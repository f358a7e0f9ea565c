/*
 * Converts first, last, all and media to integers with a StringIndexMap. parse falls back to 0 for
 * an unlisted string, and format returns the name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class MediaScope {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"first", "last", "all", "media"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

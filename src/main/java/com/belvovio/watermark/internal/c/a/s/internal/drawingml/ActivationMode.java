/*
 * Maps the four names never, always, whenNotActive and inherit to integers through a
 * StringIndexMap. parse returns 0 for any unlisted string, and format returns the map's name for a
 * number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ActivationMode {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"never", "always", "whenNotActive", "inherit"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

/*
 * Uses the same name table as ActivationMode except that its last name is default. parse returns 0
 * for any unlisted string, and format returns the map's name for a number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ActivationOption {
    private static final StringIndexMap NAMES = new StringIndexMap(1, new String[]{"never", "always", "whenNotActive", "default"});

    public static int parse(String str) {
        return NAMES.contains(str) ? NAMES.indexOf(str) : 0;
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }
}

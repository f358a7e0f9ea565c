/*
 * Converts file-name formats such as "full" or "name-and-extension" between text and integer
 * codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Formats the fname field that this file name represents.
 */
public class FileNameFormat {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"full", "path", "name", "name-and-extension"});

    public static int parse(String value) {
        // Text that does not match any of the four names, such as "extension", falls back to 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

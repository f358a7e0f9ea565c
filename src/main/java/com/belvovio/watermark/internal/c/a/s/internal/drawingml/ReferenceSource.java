/*
 * Converts reference sources "text", "page", "section" and "document" between text and integer
 * codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Specifies the section for the reference that this reference field represents.
 */
public class ReferenceSource {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"text", "page", "section", "document"});

    public static int parse(String value) {
        // Anything else, such as "chapter", is not in this table and yields 0.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

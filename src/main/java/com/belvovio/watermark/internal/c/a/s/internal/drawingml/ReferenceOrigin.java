package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The parent text flow object of which the reference is the child of.
 * Valid types are: page, chapter, direction, and text
 */
public class ReferenceOrigin {
    /**
     * The numbers follow this array order, so moving a name changes the values callers compare
     * against.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"page", "chapter", "direction", "text"});

    /**
     * A name the table does not contain parses to 0.
     */
    public static int parse(String value) {
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

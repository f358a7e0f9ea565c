package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The target of this reference field.
 * Valid values are: page, chapter, direction, text, value, category-and-value, and caption
 */
public class ReferenceTarget {
    /**
     * Numbers follow this array order, where "value" comes last, not the order listed in the class
     * comment.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"page", "chapter", "direction", "text", "category-and-value", "caption", "value"});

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

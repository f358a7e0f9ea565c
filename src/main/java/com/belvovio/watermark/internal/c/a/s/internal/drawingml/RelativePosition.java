package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Evaluates to the relative position of the sequence field with respect to other instances of the same sequence field
 * in the document.
 */
public class RelativePosition {
    /**
     * Each name's number comes from its position in this array, so reordering or inserting names
     * changes what parse returns.
     */
    private static final StringIndexMap lookup = new StringIndexMap(1, new String[]{"previous", "current", "next"});

    /**
     * A name the table does not contain parses to 0.
     */
    public static int parse(String value) {
        return lookup.contains(value) ? lookup.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return lookup.nameOf(value);
    }

    public static String format(int value) {
        return toName(value);
    }
}

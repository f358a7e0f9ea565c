/*
 * Maps anchor names such as "page" or "as-char" to integer codes and back through one shared
 * StringIndexMap. Every other public method, whatever its name, simply forwards to parse or
 * nameOf, so all of them agree on the same codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AnchorType {
    /**
     * The codes come from this table, so reordering or inserting names changes the integers that
     * callers store.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"page", "frame", "paragraph", "char", "as-char"});

    public static int parse(String value) {
        // contains is checked first, so an unknown string gives 0 rather than whatever indexOf
        // reports for a miss.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }

    public static String formatAnchorType(int value) {
        return nameOf(value);
    }

    public static int fromString(String value) {
        return parse(value);
    }

    public static int parseAnchorType(String value) {
        return parse(value);
    }

    public static String toName(int value) {
        return nameOf(value);
    }

    public static String toXml(int value) {
        return nameOf(value);
    }

    public static String toXmlString(int value) {
        return nameOf(value);
    }

    public static String toString(int value) {
        return nameOf(value);
    }
}

/*
 * Converts the xlink:type attribute between its single name, simple, and an int. Every alias
 * method here forwards to parse or nameOf.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps the xlink:type attribute; "simple" is the one value the callers compare against.
 */
public class XLinkType {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"simple"});

    /**
     * A name the table does not contain parses to 0.
     */
    public static int parse(String value) {
        // Checking contains first makes any name outside the table, including a mistyped one, give
        // 0 without relying on what indexOf returns for a miss.
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static int parseValue(String value) {
        return parse(value);
    }

    public static int fromString(String value) {
        return parse(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }

    public static String formatValue(int value) {
        return nameOf(value);
    }

    public static String toName(int value) {
        return nameOf(value);
    }

    public static String toXmlString(int value) {
        return nameOf(value);
    }

    public static String toString(int value) {
        return nameOf(value);
    }
}

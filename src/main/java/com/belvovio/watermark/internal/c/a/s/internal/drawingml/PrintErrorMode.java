/*
 * Converts the print-error mode names none, small and all to byte codes and back through one
 * shared StringIndexMap, whose list positions serve as the codes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PrintErrorMode {
    private static final StringIndexMap values = new StringIndexMap(new String[]{
        "none",
        "small",
        "all"});

    public static byte parse(String name) {
        return (byte)values.indexOf(name);
    }

    public static String toName(byte value) {
        return values.nameOf(value);
    }
}

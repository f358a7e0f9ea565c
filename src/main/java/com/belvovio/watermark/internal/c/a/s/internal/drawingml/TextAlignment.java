/*
 * Converts the alignments start, center and end to integer codes and back, with parse and format
 * sharing one static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps text alignment names to their integer codes and back.
 */
public class TextAlignment {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "start", "center", "end" });

    /**
     * An alignment the table does not contain maps to 0.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

/*
 * Converts the version levels major and minor to integer codes and back using one static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps version level names to their integer codes and back.
 */
public class VersionLevel {
    private static final StringIndexMap valueTable = new StringIndexMap(1,
            new String[] { "major", "minor" });

    /**
     * A level string not found in the table gives 0.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

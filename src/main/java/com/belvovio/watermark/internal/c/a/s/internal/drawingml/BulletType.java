/*
 * Converts the four bullet kinds none, automatic, named-symbol and image to integer codes and back
 * using one shared static table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Maps bullet type names to their integer codes and back.
 */
public class BulletType {
    private static final StringIndexMap valueTable = new StringIndexMap(1, new String[] { "none",
            "automatic", "named-symbol", "image" });

    /**
     * When contains reports the name as absent, 0 is returned rather than an index.
     */
    public static int parse(String value) {
        return valueTable.contains(value) ? valueTable.indexOf(value) : 0;
    }

    public static String format(int value) {
        return valueTable.nameOf(value);
    }
}

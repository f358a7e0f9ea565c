/*
 * Converts comment display names all, none and noIndicator to integer codes and back through one
 * StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ShowCommentsMode {
    private static final StringIndexMap values = new StringIndexMap(
        1, new String[]{"all", "none", "noIndicator"});

    /**
     * Any other name gives 0.
     */
    public static int parse(String value) {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return values.nameOf(value);
    }
}

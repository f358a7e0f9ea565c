/*
 * Converts value display names value, cellColor, fontColor and icon to integer codes and back
 * through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ValueDisplayMode {
    private static final StringIndexMap values = new StringIndexMap(
        1, new String[]{"value", "cellColor", "fontColor", "icon"});

    /**
     * An unlisted name gives 0 rather than an indexOf result.
     */
    public static int parse(String value) {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return values.nameOf(value);
    }

}

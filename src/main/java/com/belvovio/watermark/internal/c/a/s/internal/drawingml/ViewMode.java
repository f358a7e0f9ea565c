/*
 * Converts view mode names normal, pageBreakPreview and pageLayout to integer codes and back
 * through one StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ViewMode {
    private static final StringIndexMap values = new StringIndexMap(
        1, new String[]{"normal", "pageBreakPreview", "pageLayout"});


    /**
     * A name outside these three parses to 0.
     */
    public static int parse(String value) {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String toName(int value) {
        return values.nameOf(value);
    }

    
}

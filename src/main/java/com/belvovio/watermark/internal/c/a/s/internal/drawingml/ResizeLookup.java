/*
 * Maps the resize tokens exact and rel to integer codes and back through one static
 * StringIndexMap; any other token parses to 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ResizeLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "exact",
                    "rel"
            }
    );

    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

/*
 * Translates the ten point-type tokens, from all to sibTrans, into integer codes and back through
 * a single static StringIndexMap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PtTypeLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "all",
                    "doc",
                    "node",
                    "norm",
                    "nonNorm",
                    "asst",
                    "nonAsst",
                    "parTrans",
                    "pres",
                    "sibTrans"
            }
    );

    /**
     * The contains guard means an unlisted token such as "foo" parses to 0, not to whatever
     * indexOf reports for a miss.
     */
    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

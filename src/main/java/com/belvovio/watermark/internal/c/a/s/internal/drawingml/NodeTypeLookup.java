/*
 * Translates the six node-type tokens, from node to sibTrans, into integer codes and back using
 * one static StringIndexMap; parse returns 0 for a token not in the table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class NodeTypeLookup {
    private static final StringIndexMap table = new StringIndexMap(
            1,
            new String[]{
                    "node",
                    "asst",
                    "doc",
                    "pres",
                    "parTrans",
                    "sibTrans"
            }
    );

    public static int parse(String value) {
        return (table.contains(value)) ? table.indexOf(value) : 0;
    }

    public static String format(int value) {
        return table.nameOf(value);
    }
}

/*
 * Maps the pane states "split", "frozen" and "frozenSplit" to integer codes and back through one
 * shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class PaneState {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "split",
            "frozen",
            "frozenSplit"
    });

    /**
     * A state the table lacks falls back to 0.
     */
    public static int parse(String str) {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

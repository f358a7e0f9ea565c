/*
 * Maps fit-mode names to integers and back; parseFitMode returns 0 for any string the table does
 * not contain.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class FitMode {
    private static final StringIndexMap kindNames = new StringIndexMap(1, new String[] {"correct", "attractive"});

    public static int parseFitMode(String str) {
        return kindNames.contains(str) ? kindNames.indexOf(str) : 0;
    }

    public static String formatFitMode(int kind) {
        return kindNames.nameOf(kind);
    }
}

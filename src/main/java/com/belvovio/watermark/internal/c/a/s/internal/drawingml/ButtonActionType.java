package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Associates this push button with a particular action that occurs when the push button is clicked.
 */
public class ButtonActionType {
    /**
     * The parsed number depends on array position, so reordering these names changes the stored
     * action values.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"submit", "reset", "push", "url"});

    /**
     * A name the table does not contain parses to 0.
     */
    public static int parse(String value) {
        return table.contains(value) ? table.indexOf(value) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }

    public static String format(int value) {
        return nameOf(value);
    }
}

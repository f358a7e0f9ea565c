package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Determines if the previous collating key's value should be used in to the table of authorities and also if the page
 * field should be inserted if there exists more than one page which has the same character formatting specifier.
 */
public class ValueOrNone {
    /**
     * The parsed number depends on array position, so reordering these two names swaps their
     * stored values.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"value", "none"});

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

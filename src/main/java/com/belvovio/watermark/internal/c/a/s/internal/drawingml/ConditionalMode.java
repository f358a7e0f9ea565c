package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * Determines whether the field should be output based on the document variables and the options specified in the instruction.
 */
public class ConditionalMode {
    /**
     * The parsed number depends on array position, so moving a name changes the values callers
     * compare against.
     */
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{"true", "none", "condition"});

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

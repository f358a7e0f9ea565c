/*
 * Maps the twelve conditional-format operator names, from comparisons such as "lessThan" to text
 * tests such as "beginsWith", to integer codes and back through one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class ConditionalFormatOperator {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "lessThan",
            "lessThanOrEqual",
            "equal",
            "notEqual",
            "greaterThanOrEqual",
            "greaterThan",
            "between",
            "notBetween",
            "containsText",
            "notContains",
            "beginsWith",
            "endsWith"
    });

    /**
     * A name outside the table, for example "contains", returns 0 and not an index.
     */
    public static int parse(String str) {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value) {
        return table.nameOf(value);
    }
}

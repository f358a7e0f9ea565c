/*
 * Maps the eight data-validation operators, such as "between" and "greaterThanOrEqual", to integer
 * codes and back using one shared table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class DataValidationOperator {
    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "between",
            "notBetween",
            "equal",
            "notEqual",
            "lessThan",
            "lessThanOrEqual",
            "greaterThan",
            "greaterThanOrEqual"
    });

    /**
     * A name the table lacks, such as "lessThanEqual", gives 0.
     */
    public static int parse(String str)
    {
        return table.contains(str) ? table.indexOf(str) : 0;
    }

    public static String nameOf(int value)
    {
        return table.nameOf(value);
    }

}

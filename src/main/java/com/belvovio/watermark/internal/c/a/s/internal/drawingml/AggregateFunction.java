/*
 * Maps aggregate-function names such as "sum" or "stdDevp" to integer codes and back through one
 * shared StringIndexMap, so parsing and writing use the same table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class AggregateFunction {

    private static final StringIndexMap table = new StringIndexMap(1, new String[]{
            "average",
            "count",
            "countNums",
            "max",
            "min",
            "product",
            "stdDev",
            "stdDevp",
            "sum",
            "var",
            "varp"
    });

    /**
     * A name the table lacks, such as "median", yields 0 instead of a table index.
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

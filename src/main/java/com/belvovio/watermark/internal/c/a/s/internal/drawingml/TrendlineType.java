/*
 * Converts between the six trendline type names, exp through power, and int indexes in array order
 * using a shared StringIndexMap. Unlike the byte converters, no narrowing cast is applied.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

public class TrendlineType {
    public static int parse(String str) {
        return NAMES.indexOf(str);
    }

    public static String format(int index) {
        return NAMES.nameOf(index);
    }

    private static final StringIndexMap NAMES =
            new StringIndexMap(new String[]{"exp", "linear", "log", "movingAvg", "poly", "power"});
}

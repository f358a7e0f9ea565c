package com.belvovio.watermark.internal.util;

/**
 * An xsd:double (XML Schema Part 2, 3.2.5) as its text gives it: decimal or exponent notation,
 * INF, -INF and NaN; surrounding white space ignored.
 */
public final class DoubleParser {
    private DoubleParser() {
    }

    public static double parse(String text) {
        String value = text.trim();
        if ("INF".equals(value)) {
            return Double.POSITIVE_INFINITY;
        }
        if ("-INF".equals(value)) {
            return Double.NEGATIVE_INFINITY;
        }
        if ("NaN".equals(value)) {
            return Double.NaN;
        }
        return Double.parseDouble(value);
    }
}

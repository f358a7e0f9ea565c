package com.belvovio.watermark.internal.c.a.pd.internal.p815;

import java.math.BigDecimal;

/**
 * .NET XmlConvert.ToString: the XML Schema lexical forms of values (XML Schema Part 2, 3.2.2,
 * 3.2.3, 3.3.16).
 */
public final class bB {
    private bB() {
    }

    /** xs:boolean: "true" or "false". */
    public static String m1(boolean value) {
        return value ? "true" : "false";
    }

    /** xs:long: the decimal digits, with a leading '-' for a negative value. */
    public static String m1(long value) {
        return Long.toString(value);
    }

    /** xs:decimal: the digits without an exponent, trailing fraction zeros kept as the value holds them. */
    public static String R(BigDecimal value) {
        return value.toPlainString();
    }
}

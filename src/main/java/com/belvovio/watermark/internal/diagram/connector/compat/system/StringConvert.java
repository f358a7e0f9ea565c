package com.belvovio.watermark.internal.diagram.connector.compat.system;

/**
 * Numbers as text, the same in every culture.
 */
public final class StringConvert {
    private StringConvert() {
    }

    /** A whole number in decimal digits, with a leading minus where it is negative. */
    public static String fromInt(int value) {
        return Integer.toString(value);
    }
}

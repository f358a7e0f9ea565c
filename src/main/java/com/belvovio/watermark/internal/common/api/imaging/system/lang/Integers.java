package com.belvovio.watermark.internal.common.api.imaging.system.lang;

/**
 * Integer text in the invariant form: an optional sign and decimal digits.
 */
public final class Integers {

    private Integers() {
    }

    public static int parse(String s) {
        return Integer.parseInt(s.trim());
    }
}

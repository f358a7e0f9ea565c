package com.belvovio.watermark.internal.util;

/**
 * Integers written into markup: in the invariant form (ASCII digits, a leading minus, no group
 * separators), whatever the default locale.
 */
public final class IntConverter {
    private IntConverter() {
    }

    public static String toInvariantString(int value) {
        return Integer.toString(value);
    }
}

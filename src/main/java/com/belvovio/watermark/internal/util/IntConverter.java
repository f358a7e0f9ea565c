package com.belvovio.watermark.internal.util;

/**
 * Integers written into markup: in the invariant form (ASCII digits, a leading minus, no group
 * separators), whatever the default locale.
 */
public final class IntConverter {
    private IntConverter() {
    }

    /**
     * Convert.ToInt32 of a long: the same value, throwing where it is out of the Int32 range.
     */
    public static int toInt(Long value) {
        return Math.toIntExact(value.longValue());
    }

    public static String toInvariantString(int value) {
        return Integer.toString(value);
    }

    /** Int32.ToString(): the number's decimal digits (= toInvariantString). */
    public static String toStringValue(int value) {
        return toInvariantString(value);
    }

    /**
     * Int32.ToString(provider): the decimal digits, with the provider's negative sign, which every
     * culture the platform's locale data knows writes as '-' for an integer; the provider is taken
     * as given.
     */
    public static String toStringWithCulture(int value, Object provider) {
        return toInvariantString(value);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.exceptions.OverflowException;

/**
 * Hash code of a 16-bit value, as ShortExtensions.hash.
 */
public final class ShortHelper {

    private ShortHelper() {
    }

    public static int hash(short value) {
        return ShortExtensions.hash(value);
    }

    public static int getHashCode(short value) {
        return ShortExtensions.hash(value);
    }

    public static int hashShort(short value) {
        return ShortExtensions.hash(value);
    }

    /** Int16.Parse(text, styles, provider); the provider is taken as the invariant one. */
    public static short parse(String value, int styles, IFormatProvider provider) {
        long result = NumberHelper.parseLong(value, styles);
        if (result < Short.MIN_VALUE || result > Short.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }
        return (short) result;
    }

    /** Int16.ToString(provider): invariant decimal text. */
    public static String toString(Short value, IFormatProvider provider) {
        return Short.toString(value);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.support;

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
}

package com.belvovio.watermark.internal.c.a.s.internal.system;

/**
 * .NET Int32 helpers.
 */
public final class Int32Extensions {

    private Int32Extensions() {
    }

    /**
     * The hash code .NET gives a 32-bit value: the value itself.
     */
    public static int getHashCode(int value) {
        return value;
    }
}

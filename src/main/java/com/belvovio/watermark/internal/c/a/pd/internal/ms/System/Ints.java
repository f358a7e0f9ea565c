package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * Integer text as .NET writes it (invariant decimal digits).
 */
public final class Ints {
    private Ints() {
    }

    public static String toString(long value) {
        return Long.toString(value);
    }
}

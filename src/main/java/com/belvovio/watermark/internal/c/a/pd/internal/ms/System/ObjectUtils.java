package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * .NET Object.Equals(a, b): both null, or a equals b.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}

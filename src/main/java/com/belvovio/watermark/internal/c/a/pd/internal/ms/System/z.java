package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * An array as the .NET System.Array: bu wraps a Java array, m6 is its Length.
 */
public final class z {
    private final Object array;

    private z(Object array) {
        this.array = array;
    }

    public static z bu(Object array) {
        return new z(array);
    }

    public int m6() {
        return java.lang.reflect.Array.getLength(array);
    }
}

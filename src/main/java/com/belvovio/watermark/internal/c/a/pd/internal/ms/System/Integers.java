package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * Int32 helpers (.NET Int32.ToString: the invariant decimal text).
 */
public final class Integers {
    private Integers() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }
}

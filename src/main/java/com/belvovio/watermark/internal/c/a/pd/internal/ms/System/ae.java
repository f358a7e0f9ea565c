package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * Character helpers, as .NET's Char.
 */
public final class ae {
    private ae() {
    }

    /** Char.ToString: the one-character string of c. */
    public static String m20(char c) {
        return String.valueOf(c);
    }
}

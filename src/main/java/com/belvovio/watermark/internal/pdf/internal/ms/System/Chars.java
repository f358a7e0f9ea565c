package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * Character helpers, as .NET's Char.ToString.
 */
public final class Chars {
    private Chars() {
    }

    /** The one-character string of c. */
    public static String asString(char c) {
        return String.valueOf(c);
    }
}

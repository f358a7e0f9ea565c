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

    /** Char.IsWhiteSpace: a Unicode white space (space separators, tab, line and paragraph breaks). */
    public static boolean m17(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }
}

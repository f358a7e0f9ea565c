package com.belvovio.watermark.internal.shaded.pdf.pd.internal.ms.System;

/**
 * Character tests as .NET's System.Char gives them.
 */
public final class Characters {
    private Characters() {
    }

    /** Char.IsDigit: a decimal digit (Unicode category Nd). */
    public static boolean isDigit(char c) {
        return Character.getType(c) == Character.DECIMAL_DIGIT_NUMBER;
    }
}

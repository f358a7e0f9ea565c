package com.belvovio.watermark.internal.core.api.pd.internal.ms.System;

/**
 * Character helpers (as .NET Char's).
 */
public final class CharUtils {
    private CharUtils() {
    }

    /** Whether the character is a decimal digit (Char.IsDigit). */
    public static boolean isDigit(char c) {
        return Character.isDigit(c);
    }

    /** The character as a string of one. */
    public static String charToString(char c) {
        return String.valueOf(c);
    }
}

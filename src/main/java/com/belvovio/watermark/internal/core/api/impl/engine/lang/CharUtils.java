package com.belvovio.watermark.internal.core.api.impl.engine.lang;

/** Char helpers of the SVG text layout. */
public final class CharUtils {
    private CharUtils() {
    }

    /** The character as a one-character string (.NET Char.ToString()). */
    public static String asString(char ch) {
        return String.valueOf(ch);
    }
}

package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/** Char to text (.NET Char.ToString()). */
public final class CharConverter {
    private CharConverter() {
    }

    public static String charToString(char ch) {
        return String.valueOf(ch);
    }

    /** The character as a string of one character. */
    public static String toString(char ch) {
        return String.valueOf(ch);
    }
}

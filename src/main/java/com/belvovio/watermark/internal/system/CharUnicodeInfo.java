package com.belvovio.watermark.internal.system;

/** Unicode facts of characters. */
public final class CharUnicodeInfo {
    private CharUnicodeInfo() {
    }

    /** The value of a decimal digit character, or -1 for any other character. */
    public static int getDecimalDigitValue(char c) {
        return Character.isDigit(c) ? Character.digit(c, 10) : -1;
    }

    public static int getDigitValue(char c) {
        return getDecimalDigitValue(c);
    }

    /** True for the characters of the Unicode white-space classes and the control white space. */
    public static boolean isWhiteSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }

    public static String charToString(char c) {
        return String.valueOf(c);
    }
}

package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * String tests the document writers share. hasText, isNotEmpty, hasValue, isNotNullOrEmpty,
 * hasContent and hasChars are the one test "not null and not empty" under the names the callers use.
 */
public final class StringUtil {
    public static final String EMPTY = "";

    private StringUtil() {
    }

    /** Whether the text starts with the prefix (ordinal). */
    public static boolean startsWith(String value, String prefix) {
        return value.startsWith(prefix);
    }

    /** The text without the given characters at its start and end (.NET String.Trim(char[])). */
    public static String trimChars(String value, char... chars) {
        int start = 0;
        int end = value.length();
        while (start < end && contains(chars, value.charAt(start))) {
            start++;
        }
        while (end > start && contains(chars, value.charAt(end - 1))) {
            end--;
        }
        return value.substring(start, end);
    }

    private static boolean contains(char[] chars, char c) {
        for (char each : chars) {
            if (each == c) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotNullOrEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean hasText(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean hasValue(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean hasContent(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean hasChars(String value) {
        return !isNullOrEmpty(value);
    }

    /** True when null, empty or only white space (.NET String.IsNullOrWhiteSpace). */
    public static boolean isNullOrWhiteSpace(String value) {
        return value == null || isWhitespaceOnly(value);
    }

    /** True when every character is white space (so also for ""). */
    public static boolean isWhitespaceOnly(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Ordinal comparison ignoring case; two nulls are equal, a single null never is. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String fromBuilder(StringBuilder builder) {
        return builder.toString();
    }

    /** The value of a hexadecimal digit (0-15), or -1 when the character is not one. */
    public static int hexValue(char c) {
        return Character.digit(c, 16);
    }

    public static char toUpper(char c) {
        return Character.toUpperCase(c);
    }

    public static boolean isLetterOrDigit(char c) {
        return Character.isLetterOrDigit(c);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new ArgumentNullException();
        }
    }

    /** Whether the text is nothing but line breaks (carriage returns and line feeds), at least one. */
    public static boolean isLineBreakOnly(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /** The text in Unicode normalization form C (composed characters); null stays null. */
    public static String normalize(String value) {
        return value == null ? null : java.text.Normalizer.normalize(value, java.text.Normalizer.Form.NFC);
    }

    /**
     * Whether the character is one of a symbol font's (the private-use range U+F000 to U+F0FF, where
     * a symbol font's codes below 0x100 are mapped).
     */
    public static boolean isSymbolCharacter(char c) {
        return c >= '\uF000' && c <= '\uF0FF';
    }

    /**
     * The byte as two lower-case hexadecimal digits ("0a" for 10).
     */
    public static String byteToHex(byte value) {
        return String.format("%02x", value & 0xFF);
    }

    /**
     * Whether a field argument must be put in quotes to stay one argument (ECMA-376 part 1,
     * 17.16.1): it is empty, or holds white space or a double quote.
     */
    public static boolean needsQuoting(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || c == '"') {
                return true;
            }
        }
        return false;
    }

    /** The index of the first letter of the text; -1 where it has none. */
    public static int indexOfFirstLetter(String value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < value.length(); i++) {
            if (Character.isLetter(value.charAt(i))) {
                return i;
            }
        }
        return -1;
    }
}

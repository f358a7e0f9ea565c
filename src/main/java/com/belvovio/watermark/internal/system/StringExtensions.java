package com.belvovio.watermark.internal.system;

/** The string helpers of {@link Strings}, under the name this code calls them by. */
public final class StringExtensions extends Strings {
    private StringExtensions() {
    }

    /**
     * A string the code keeps as a byte array. No decoding is held here: the bytes are handed back
     * as they stand, one character a byte (so an empty array gives an empty string).
     */
    /** The text of the builder (.NET StringBuilder.ToString). */
    public static String asString(StringBuilder builder) {
        return builder.toString();
    }

    public static String stringLiteral(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** An element name as it is compared: without surrounding white space, in lower case (invariant). */
    public static String normalizeName(String name) {
        return name == null ? null : toLowerInvariant(name.trim());
    }

    /** Whether the two strings are equal, by the comparison ({@link #equals(String, String, short)}). */
    public static boolean equalsWithComparison(String a, String b, short comparison) {
        return equals(a, b, comparison);
    }

    /**
     * The first index at or after start of any of the characters, or -1 (.NET
     * String.IndexOfAny(char[], int)).
     */
    public static int indexOfAny(String s, char[] chars, int start) {
        for (int i = Math.max(start, 0); i < s.length(); i++) {
            for (char c : chars) {
                if (s.charAt(i) == c) {
                    return i;
                }
            }
        }
        return -1;
    }
}

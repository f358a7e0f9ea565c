package com.belvovio.watermark.internal.system;

/** The string helpers of {@link Strings}, under the name this code calls them by. */
public final class StringExtensions extends Strings {
    private StringExtensions() {
    }

    /**
     * A string the code keeps as a byte array. No decoding is held here: the bytes are handed back
     * as they stand, one character a byte (so an empty array gives an empty string).
     */
    public static String stringLiteral(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}

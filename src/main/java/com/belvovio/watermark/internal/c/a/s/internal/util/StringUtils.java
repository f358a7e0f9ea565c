package com.belvovio.watermark.internal.c.a.s.internal.util;

/**
 * String functions of the PDF writer.
 */
public final class StringUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private StringUtils() {
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Two upper-case hexadecimal digits a byte, as the body of a PDF hexadecimal string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] text = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            text[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0xF];
            text[2 * i + 1] = HEX_DIGITS[bytes[i] & 0xF];
        }
        return new String(text);
    }
}

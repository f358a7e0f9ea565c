package com.belvovio.watermark.internal.core.api.shared.internal.lang;

/**
 * String helpers for the signatures and chunk names of binary formats.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The bytes as characters, one byte each (ISO-8859-1). */
    public static String fromChars(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public static boolean startsWith(String value, String prefix) {
        return value != null && prefix != null && value.startsWith(prefix);
    }
}

package com.belvovio.watermark.internal.cells;

import java.nio.charset.StandardCharsets;

/**
 * Encodes strings as the 2-byte characters (UTF-16LE) of a record.
 */
final class StringEncoder {
    private static final StringEncoder INSTANCE = new StringEncoder();

    private StringEncoder() {
    }

    static StringEncoder getInstance() {
        return INSTANCE;
    }

    byte[] getBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_16LE);
    }

    /**
     * The encoder of 2-byte characters.
     */
    static StringEncoder getUnicode() {
        return INSTANCE;
    }
}

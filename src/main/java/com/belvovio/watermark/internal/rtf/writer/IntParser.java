package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads hexadecimal numbers such as revision save ids (ECMA-376 ST_LongHexNumber).
 */
final class IntParser {
    private IntParser() {
    }

    /**
     * The value of the hexadecimal text (up to eight digits, read as 32 bits), or
     * Integer.MIN_VALUE when the text is not such a number.
     */
    static int tryParse(String text) {
        if (text == null) {
            return Integer.MIN_VALUE;
        }
        String digits = text.trim();
        if (digits.length() == 0 || digits.length() > 8) {
            return Integer.MIN_VALUE;
        }
        try {
            return (int) Long.parseLong(digits, 16);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}

package com.belvovio.watermark.internal.shaded.engine.pdf.internal.helpers;

/**
 * Tests the text engine makes on numbers and on the text of strings.
 */
public final class ByteStringCodec {

    private ByteStringCodec() {
    }

    /**
     * True when a and b differ by tolerance or less.
     */
    public static boolean nearlyEquals(double a, double b, double tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    /**
     * True when the text can be written into a literal string (ISO 32000-1, 7.3.4.2) as it is,
     * byte for character, in a simple font: every character is printable ASCII (0x20 to 0x7E)
     * or a tab, line feed or carriage return. Null is not plain text.
     */
    public static boolean isPlainText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < 0x20 || c > 0x7E) && c != '\t' && c != '\n' && c != '\r') {
                return false;
            }
        }
        return true;
    }
}

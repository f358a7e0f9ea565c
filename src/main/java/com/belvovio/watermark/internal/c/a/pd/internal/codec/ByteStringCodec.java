package com.belvovio.watermark.internal.c.a.pd.internal.codec;

/**
 * Helpers for the components of device colours.
 */
public final class ByteStringCodec {

    private ByteStringCodec() {
    }

    /**
     * The value brought into the range of a colour component, 0 to 1 (ISO 32000-1, 8.6.4): below 0
     * gives 0, above 1 gives 1.
     */
    public static double clamp(double value) {
        if (value < 0) {
            return 0;
        }
        if (value > 1) {
            return 1;
        }
        return value;
    }

    /**
     * A text as a paragraph holds it: in Unicode normalization form C (canonical composition, UAX
     * #15), as the text elements encode it; no text is the empty text.
     */
    public static String normalize(String text) {
        return text == null ? "" : java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFC);
    }

    /** Whether the text is a whole number: one or more decimal digits. */
    public static boolean isInteger(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /** The integer the text reads as into result[0] (as .NET Int32.TryParse); false where it reads as none. */
    public static boolean tryParseInt(String text, int[] result) {
        try {
            result[0] = Integer.parseInt(text == null ? "" : text.trim());
            return true;
        } catch (NumberFormatException e) {
            result[0] = 0;
            return false;
        }
    }
}

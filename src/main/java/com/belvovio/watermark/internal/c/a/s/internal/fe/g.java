package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** Int32 formatting. */
public final class g {
    private g() {
    }

    /**
     * The number in a standard numeric format (Int32.ToString(format)): "x" or "X" hexadecimal in
     * lower or upper case, "d" or "D" decimal, each with an optional least number of digits; any
     * other format gives the plain decimal number.
     */
    public static String do__7(int value, String format) {
        if (format != null && format.length() > 0) {
            char kind = format.charAt(0);
            int digits = 0;
            if (format.length() > 1) {
                try {
                    digits = Integer.parseInt(format.substring(1));
                }
                catch (NumberFormatException ex) {
                    return Integer.toString(value);
                }
            }
            String text;
            if (kind == 'x' || kind == 'X') {
                text = Integer.toHexString(value);
                if (kind == 'X') {
                    text = text.toUpperCase(java.util.Locale.ROOT);
                }
            }
            else if (kind == 'd' || kind == 'D') {
                text = Long.toString(Math.abs((long)value));
            }
            else {
                return Integer.toString(value);
            }
            StringBuilder padded = new StringBuilder();
            for (int i = text.length(); i < digits; i++) {
                padded.append('0');
            }
            padded.append(text);
            return ((kind == 'd' || kind == 'D') && value < 0 ? "-" : "") + padded;
        }
        return Integer.toString(value);
    }

    /**
     * Int32.Parse: the integer the text writes in the invariant culture (white space around it and
     * a leading sign allowed); other text throws.
     */
    public static int do__4(String text) {
        if (text == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        }
        try {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException ex) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Input string was not in a correct format.");
        }
    }

    /** The number in the invariant culture (Int32.ToString). */
    public static String if__3(int value) {
        return Integer.toString(value);
    }
}

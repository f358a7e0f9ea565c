package com.belvovio.watermark.internal.c.a.s.internal.system;

import com.belvovio.watermark.internal.system.CultureInfo;

/**
 * Conversions of .NET's Convert and of the numbers' ToString: base64 text to bytes, and integers
 * to their decimal text.
 */
public final class ConvertHelper {
    private ConvertHelper() {
    }

    /**
     * Convert.ToInt32(string): the integer the text writes in the invariant culture (white space
     * around it and a leading sign allowed), 0 for null; other text throws.
     */
    public static int toInt32(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException ex) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Input string was not in a correct format.");
        }
    }

    /**
     * Convert.ToDouble(string): the number the text writes in the invariant culture, 0 for null;
     * other text throws.
     */
    public static double toDouble(String text) {
        if (text == null) {
            return 0.0;
        }
        String value = text.trim();
        if (value.isEmpty() || value.endsWith("d") || value.endsWith("D") || value.endsWith("f") || value.endsWith("F")) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Input string was not in a correct format.");
        }
        try {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException ex) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("Input string was not in a correct format.");
        }
    }

    /**
     * Convert.FromBase64String: the bytes the base64 text stands for (white space in it is
     * skipped); text that is no base64 throws.
     */
    public static byte[] fromBase64String(String text) {
        if (text == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        }
        try {
            return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException(
                    "The input is not a valid Base-64 string.");
        }
    }

    /** Int32.ToString(): the decimal text. */
    public static String intToString(int value) {
        return Integer.toString(value);
    }

    /** Int64.ToString(provider): the decimal text (no culture writes integers otherwise here). */
    public static String format(long value, CultureInfo provider) {
        return Long.toString(value);
    }
}

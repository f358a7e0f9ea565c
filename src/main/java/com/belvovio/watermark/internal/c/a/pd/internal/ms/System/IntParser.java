package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * The text of an int as .NET's Int32.ToString gives it, in the invariant culture.
 */
public final class IntParser {
    private IntParser() {
    }

    /**
     * The decimal text, with a minus sign for negative values (.NET Int32.ToString()).
     */
    public static String toString(int value) {
        return Integer.toString(value);
    }

    /**
     * The text in a .NET standard numeric format: "x"/"X" hexadecimal in lower or upper case
     * letters (a negative value as its two's complement, as .NET writes it), "d"/"D" decimal, "g",
     * "G" or an empty or null format the plain decimal text; a number after the letter is the
     * least count of digits, padded with zeros ("x4" of 255 is "00ff"). Other formats throw.
     */
    public static String format(int value, String format) {
        if (format == null || format.isEmpty()) {
            return toString(value);
        }
        char kind = format.charAt(0);
        int digits = 0;
        if (format.length() > 1) {
            try {
                digits = Integer.parseInt(format.substring(1));
            } catch (NumberFormatException e) {
                throw new ArgumentException("Format specifier was invalid: " + format);
            }
            if (digits < 0 || digits > 99) {
                throw new ArgumentException("Format specifier was invalid: " + format);
            }
        }
        String text;
        boolean negative = false;
        switch (kind) {
            case 'x':
                text = Integer.toHexString(value);
                break;
            case 'X':
                text = Integer.toHexString(value).toUpperCase(java.util.Locale.ROOT);
                break;
            case 'd':
            case 'D':
                negative = value < 0;
                text = negative ? Long.toString(-(long) value) : Integer.toString(value);
                break;
            case 'g':
            case 'G':
                return toString(value);
            default:
                throw new ArgumentException("Format specifier was invalid: " + format);
        }
        StringBuilder result = new StringBuilder();
        if (negative) {
            result.append('-');
        }
        for (int i = text.length(); i < digits; i++) {
            result.append('0');
        }
        return result.append(text).toString();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

/**
 * Text of 32-bit integers, as .NET's Int32.ToString in the invariant culture.
 */
public final class aP {
    private aP() {
    }

    /**
     * value by a standard numeric format string: D (decimal digits, zero-padded to the
     * precision, "D3" gives 007) or X (hexadecimal digits, upper or lower case as the X, padded the
     * same way; a negative value is written in two's complement).
     */
    public static String m1(int value, String format) {
        if (format == null || format.isEmpty()) {
            return m2(value);
        }
        char kind = format.charAt(0);
        int precision = 0;
        if (format.length() > 1) {
            try {
                precision = Integer.parseInt(format.substring(1));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Format string is not valid: " + format);
            }
        }
        String digits;
        boolean negative = false;
        switch (kind) {
            case 'D':
            case 'd':
                negative = value < 0;
                digits = Long.toString(Math.abs((long) value));
                break;
            case 'X':
                digits = Integer.toHexString(value).toUpperCase();
                break;
            case 'x':
                digits = Integer.toHexString(value);
                break;
            default:
                throw new IllegalArgumentException("Format string is not valid: " + format);
        }
        StringBuilder result = new StringBuilder();
        if (negative) {
            result.append('-');
        }
        for (int i = digits.length(); i < precision; i++) {
            result.append('0');
        }
        return result.append(digits).toString();
    }

    /** value in decimal digits, with a minus sign when negative. */
    public static String m2(int value) {
        return Integer.toString(value);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.CultureInfo;

/**
 * Number to text conversions of the .NET numeric types (Double.ToString(IFormatProvider),
 * Byte.ToString(string, IFormatProvider)).
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /**
     * The general ("G") text of the value in the given culture, 15 significant digits at most.
     */
    public static String format(double value, CultureInfo culture) {
        return Convert.toString(value, culture);
    }

    /**
     * The text of a byte (0 to 255) for a standard numeric format string: null, empty, "G" or "D"
     * give the decimal digits, "X" or "x" the hexadecimal ones; a precision after "D" or "X"
     * gives the least number of digits, padded with zeros.
     */
    public static String format(String format, byte value, IFormatProvider provider) {
        int unsigned = value & 0xFF;
        if (format == null || format.length() == 0) {
            return Integer.toString(unsigned);
        }
        char kind = format.charAt(0);
        int digits = 0;
        if (format.length() > 1) {
            try {
                digits = Integer.parseInt(format.substring(1));
            } catch (NumberFormatException e) {
                throw new InvalidFormatException("Format specifier was invalid.");
            }
        }
        String text;
        switch (kind) {
            case 'G':
            case 'g':
            case 'D':
            case 'd':
                text = Integer.toString(unsigned);
                break;
            case 'X':
                text = Integer.toHexString(unsigned).toUpperCase();
                break;
            case 'x':
                text = Integer.toHexString(unsigned);
                break;
            default:
                throw new InvalidFormatException("Format specifier was invalid.");
        }
        if (kind == 'G' || kind == 'g') {
            return text;
        }
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < digits; i++) {
            padded.append('0');
        }
        return padded.append(text).toString();
    }
}

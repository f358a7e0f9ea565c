package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

/** Number helpers: the NaN test, invariant integer parsing and real parsing under number styles. */
public final class NumberHelper {
    private NumberHelper() {
    }

    /**
     * The integer in a standard numeric format (.NET Int32.ToString(format)): "X4" gives 00C9 for
     * 201; see {@link com.belvovio.watermark.internal.c.a.s.internal.fe.g#do__7}.
     */
    public static String format(int value, String format) {
        return com.belvovio.watermark.internal.c.a.s.internal.fe.g.do__7(value, format);
    }

    /** The integer in invariant decimal form (.NET Int32.ToString()). */
    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    public static int parseInt(String text) {
        Long value = NumberStylesParser.parseLong(text, 7);
        if (value == null || value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
        return value.intValue();
    }

    /**
     * Reads a real under the number styles (167 is the float style) into result[0]; false (and 0)
     * when the text does not read. The format provider is taken as the invariant one.
     */
    public static boolean tryParseDouble(String text, int styles, Object provider, double[] result) {
        Double value = NumberStylesParser.parseDouble(text, styles);
        result[0] = value == null ? 0 : value;
        return value != null;
    }

    /**
     * .NET Parse(text, styles, provider) for integers: the whole number the text reads as under
     * the number styles (7 integer, 515 hexadecimal), the provider taken as the invariant one.
     */
    public static long parseLong(String text, int styles) {
        Long value = NumberStylesParser.parseLong(text, styles);
        if (value == null) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
        return value;
    }

    /** .NET Double.Parse(text, styles, provider), the provider taken as the invariant one. */
    public static double parseDouble(String text, int styles) {
        Double value = NumberStylesParser.parseDouble(text, styles);
        if (value == null) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
        return value;
    }

    /** The int a boxed Int32 holds (an unboxing cast). */
    public static int unboxInt32(Object value) {
        return ((Integer) value).intValue();
    }

    public static double toDouble(int value) {
        return value;
    }

    /** Whether the text is a decimal integer, optionally signed, that an int holds. */
    public static boolean isInteger(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        try {
            Integer.parseInt(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The decimal integer of the text (see isInteger). */
    public static int toInteger(String text) {
        return Integer.parseInt(text.trim());
    }

    /** The number of the text in the invariant culture's form ("1.5", "-2", "3e2"). */
    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim());
    }
}

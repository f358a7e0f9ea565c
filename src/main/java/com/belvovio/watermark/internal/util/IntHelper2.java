package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.OverflowException;

/**
 * Int helpers by this name: the members of {@link IntHelper} (invariant decimal text, parsing,
 * unboxing, the hash of an int) and the ones below.
 */
public final class IntHelper2 extends IntHelper {
    private IntHelper2() {
    }

    /** The hash code of an Int32: the value itself. */
    public static int hashOf(int value) {
        return value;
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    /** The provider is taken as the invariant one. */
    public static String format(int value, Object provider) {
        return format(value);
    }

    public static String formatInteger(int value, Object provider) {
        return format(value, provider);
    }

    public static String toStr(int value) {
        return Integer.toString(value);
    }

    /** Int32.ToString(CultureInfo.InvariantCulture): the decimal text. */
    public static String toDecimalString(int value) {
        return Integer.toString(value);
    }

    /** The full name of the month (1 to 12) in the current culture. */
    public static String getMonthName(int month) {
        return com.belvovio.watermark.internal.calendars.DateTimeFormatData.getCurrentInfo().getMonthName(month);
    }

    /** The fixed denominator written in a fraction format ("16" of "# ?/16"): Int32.Parse of the text. */
    public static int maxDenominator(String text) {
        return parse(text, 7, null);
    }

    /** Convert.ToInt32(Int32): the value itself. */
    public static int toInt(int value) {
        return value;
    }

    /** Convert.ToInt32(Int32) under the names the chart layouts give it: the value itself. */
    public static int toCategoryIndex(int value) {
        return toInt(value);
    }

    public static int normalizeInt(int value) {
        return toInt(value);
    }

    /** Convert.ToInt32(Int32), as the series label layout names it: the value itself. */
    public static int normalize(int value) {
        return toInt(value);
    }

    /** Int32.ToString(): the decimal text, as toStr. */
    public static String toRevision(int value) {
        return toStr(value);
    }

    /** Int32.ToString(format) for the hexadecimal formats ("x", "X", "x4"...) the callers pass. */
    public static String toFormatted(int value, String format) {
        return com.belvovio.watermark.internal.c.a.s.internal.support.HexHelper.toHex(value, format);
    }

    public static String toFormattedText(int value, String format) {
        return toFormatted(value, format);
    }

    public static int fromBoxed(Integer value) {
        return value;
    }

    public static int unboxInt(Integer value) {
        return value;
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }

    public static int compare(Integer a, Integer b) {
        return Integer.compare(a, b);
    }

    public static boolean tryParseInt(String text, int[] result) {
        return tryParse(text, result);
    }

    /** Int32.Parse(text, styles, provider); the provider is taken as the invariant one. */
    public static int parse(String text, int styles, Object provider) {
        long value = NumberHelper.parseLong(text, styles);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) value;
    }

    /** Int32.Parse(text, styles): with the hexadecimal style (515) the 32 bits as written, so "FFFFFFFF" is -1. */
    public static int parseWithStyles(String text, int styles) {
        long value = NumberHelper.parseLong(text, styles);
        if ((styles & 512) != 0 ? (value >>> 32) != 0 : (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) value;
    }

    /** Int32.ToString(provider): invariant decimal text. */
    public static String toString(Integer value, Object provider) {
        return Integer.toString(value);
    }

    /**
     * Int32.TryParse(text, styles, provider, out result): false (and 0) when the text is no Int32
     * under the number styles; the provider is taken as the invariant one.
     */
    public static boolean tryParse(String text, int styles, Object provider, int[] result) {
        long[] value = new long[1];
        if (com.belvovio.watermark.internal.dotnet.ms.system.NumberParser.tryParse(text, styles, provider, value)
                && value[0] >= Integer.MIN_VALUE && value[0] <= Integer.MAX_VALUE) {
            result[0] = (int) value[0];
            return true;
        }
        result[0] = 0;
        return false;
    }

    /**
     * The value as a dictionary key: its decimal digits.
     */
    public static String toKey(int value) {
        return Integer.toString(value);
    }
}

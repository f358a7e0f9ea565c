package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

/** Int helpers: invariant decimal text, parsing, unboxing and the hash of an int. */
public class IntHelper {
    protected IntHelper() {
    }

    /** The invariant text of a 64-bit value (an unsigned 32-bit id, as the part and shape names take it). */
    public static String toText(long value) {
        return Long.toString(value);
    }

    public static String toText(int value) {
        return Integer.toString(value);
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    /** The invariant text of a 64-bit value. */
    public static String toStringValue(long value) {
        return Long.toString(value);
    }

    public static String toStringValue(int value) {
        return Integer.toString(value);
    }

    public static String asString(int value) {
        return Integer.toString(value);
    }

    /** Reads invariant decimal text, white space around allowed. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    public static int parse(String text) {
        return parseInt(text);
    }

    /** Reads hexadecimal digits. */
    /**
     * Reads hexadecimal digits under number styles (.NET Int32.Parse(string, NumberStyles)); the
     * callers pass AllowHexSpecifier (512), which is what parseHexInt reads.
     */
    public static int parseHexInt(String text, int styles) {
        return parseHexInt(text);
    }

    public static int parseHexInt(String text) {
        try {
            return (int) Long.parseLong(text.trim(), 16);
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    public static int unbox(Object value) {
        return ((Number) value).intValue();
    }

    public static int hash(int value) {
        return value;
    }

    public static int getHashCode(int value) {
        return value;
    }

    public static int absInt(int value) {
        return Math.abs(value);
    }

    /** Reads an integer under the number styles (515 reads hexadecimal digits). */
    public static long parseWithStyle(String text, int styles) {
        Long value = NumberStylesParser.parseLong(text, styles);
        if (value == null) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
        return value;
    }

    public static long parseLong(String text, int styles) {
        return parseWithStyle(text, styles);
    }

    /** The value in the standard format given ("X6": upper hex of at least 6 digits, "D", "F", "N"). */
    public static String format(long value, String format) {
        return com.belvovio.watermark.internal.system.Strings.format("{0:" + format + "}", value);
    }

    public static String formatHex(long value, String format) {
        return format(value, format);
    }

    public static String formatInt(int value) {
        return Integer.toString(value);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /** Reads invariant decimal text into result[0] (.NET Int64.TryParse); false (and 0) when it is not a long. */
    public static boolean tryParseLong(String text, long[] result) {
        return com.belvovio.watermark.internal.dotnet.ms.system.NumberParser.tryParse(text, 7, null, result);
    }

    /** Reads invariant decimal text into result[0]; false (and 0) when it is not an int. */
    public static boolean tryParse(String text, int[] result) {
        long[] value = new long[1];
        if (com.belvovio.watermark.internal.dotnet.ms.system.NumberParser.tryParse(text, 7, null, value)
                && value[0] >= Integer.MIN_VALUE && value[0] <= Integer.MAX_VALUE) {
            result[0] = (int) value[0];
            return true;
        }
        result[0] = 0;
        return false;
    }

    /** Int32.ToString of a hexadecimal format ("X4", "x"): the digits padded to the width. */
    public static String toHexString(int value, String format) {
        return com.belvovio.watermark.internal.c.a.s.internal.support.HexHelper.toHex(value, format);
    }
}

package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

/** Int helpers: invariant decimal text, parsing, unboxing and the hash of an int. */
public final class IntHelper2 {
    private IntHelper2() {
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

    public static String format(int value) {
        return Integer.toString(value);
    }

    /** The provider is taken as the invariant one. */
    public static String format(int value, Object provider) {
        return format(value);
    }

    public static String toStr(int value) {
        return Integer.toString(value);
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

    public static boolean tryParseInt(String text, int[] result) {
        return tryParse(text, result);
    }
}

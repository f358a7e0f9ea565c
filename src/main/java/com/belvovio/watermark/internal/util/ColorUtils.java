package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Small helpers the document writers share: the C# "as" cast under several names, argument null
 * checks, null-safe equality and StringBuilder appends.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The value as a T, or null when it is null or not a T (C# "as"). */
    public static <T> T tryCast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T safeCast(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    public static <T> T cast(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    public static <T> T castTo(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    public static <T> T castOrNull(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    /** Throws ArgumentNullException naming the parameter when the value is null. */
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    /**
     * Throws ArgumentNullException when the string is null and ArgumentException when it is empty.
     */
    public static void checkString(String value, String paramName) {
        checkNotNull(value, paramName);
        if (value.length() == 0) {
            throw new ArgumentException("The string cannot be empty.", paramName);
        }
    }

    public static void requireNotNull(Object value, String paramName) {
        checkNotNull(value, paramName);
    }

    public static void checkArgumentNotNull(Object value, String paramName) {
        checkNotNull(value, paramName);
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }

    /** Two nulls are equal, a single null never is; otherwise a.equals(b) decides. */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** The value as a 16.16 fixed-point number (65536 per unit), rounded to the nearest step. */
    public static int toFixed(double value) {
        return (int) Math.round(value * 65536.0);
    }

    /** Appends the value's text; null appends nothing (as StringBuilder.Append in .NET). */
    public static StringBuilder append(StringBuilder builder, Object value) {
        if (value != null) {
            builder.append(value);
        }
        return builder;
    }

    /**
     * Whether both are not null and of the same class.
     */
    public static boolean sameClass(Object a, Object b) {
        return a != null && b != null && a.getClass() == b.getClass();
    }

    /**
     * Whether both lists hold equal items in the same order (two null lists are equal).
     */
    public static boolean equalLists(java.util.ArrayList a, java.util.ArrayList b) {
        return a == null ? b == null : b != null && a.equals(b);
    }

    /**
     * Whether the character is white space as .NET's Char.IsWhiteSpace tells it.
     */
    public static boolean isWhiteSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }

    /**
     * Appends the character count times.
     */
    public static StringBuilder appendRepeated(StringBuilder builder, char c, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder;
    }

    /** A size in points as half-points, rounded to the nearest (the unit of run font sizes). */
    public static int toHalfPoints(double points) {
        return (int) Math.round(points * 2);
    }

    /**
     * .NET Convert.ToInt32(object): an integer's value, a floating value rounded half to even, a
     * string parsed, a bool 1 or 0, null 0.
     */
    public static int toInt32(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Double || value instanceof Float) {
            return (int) Math.rint(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character) {
            return (Character) value;
        }
        return Integer.parseInt(value.toString().trim());
    }
}

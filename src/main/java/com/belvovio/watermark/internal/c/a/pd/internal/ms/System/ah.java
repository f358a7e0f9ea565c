package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Convert;

/**
 * .NET Convert.ChangeType: the value converted to the type given.
 */
public final class ah {
    private ah() {
    }

    /** Convert.ToBase64String: the bytes in Base64 (RFC 4648, 4) without line breaks. */
    public static String m1(byte[] value) {
        return java.util.Base64.getEncoder().encodeToString(value);
    }

    public static <T> T a(Object value, Class<T> type) {
        return Convert.changeType(value, type);
    }

    /**
     * Convert.ToInt32 of a double: rounded to the nearest integer, a half to the even one (2.5
     * gives 2, 3.5 gives 4); a value out of the Int32 range throws.
     */
    public static int m7(Double value) {
        double rounded = Math.rint(value.doubleValue());
        if (Double.isNaN(rounded) || rounded < Integer.MIN_VALUE || rounded > Integer.MAX_VALUE) {
            throw new ArithmeticException("Value was either too large or too small for an Int32.");
        }
        return (int) rounded;
    }

    /** Convert.ToChar of a number (its UTF-16 code) or a one-character string; the provider is unused. */
    public static char b(Object value, Object provider) {
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof Number) {
            long code = ((Number) value).longValue();
            if (code < 0 || code > 0xFFFF) {
                throw new ArithmeticException("Value was either too large or too small for a character.");
            }
            return (char) code;
        }
        if (value instanceof String && ((String) value).length() == 1) {
            return ((String) value).charAt(0);
        }
        throw new IllegalArgumentException("The value can not be converted to a character.");
    }

    /**
     * Convert.ToInt32 in the invariant culture: an integral number as it is, another number
     * rounded half to even, a string read as an integer (white space and a sign allowed).
     */
    public static int g(Object value, Object provider) {
        if (value instanceof Double || value instanceof Float) {
            return m7(((Number) value).doubleValue());
        }
        if (value instanceof Number) {
            return m9(((Number) value).longValue());
        }
        if (value instanceof String) {
            return Integer.parseInt(((String) value).trim());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value == null) {
            return 0;
        }
        throw new IllegalArgumentException("The value can not be converted to an integer.");
    }

    /** Convert.ToDouble in the invariant culture: a number as it is, a string read as a number. */
    public static double n(Object value, Object provider) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            return Double.parseDouble(((String) value).trim());
        }
        if (value == null) {
            return 0;
        }
        throw new IllegalArgumentException("The value can not be converted to a number.");
    }

    /** Convert.ToString in the invariant culture (null as the empty string). */
    public static String o(Object value, Object provider) {
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "True" : "False";
        }
        return value.toString();
    }

    /** Convert.ToInt32 of a 64-bit integer: one out of the Int32 range throws. */
    public static int m9(Long value) {
        long v = value.longValue();
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new ArithmeticException("Value was either too large or too small for an Int32.");
        }
        return (int) v;
    }

    /** Convert.ToDateTime of a string (see am.a); a string that is no date fails. */
    public static am oY(String value) {
        if (value == null) {
            return new am();
        }
        am parsed = am.parse(value);
        if (parsed == null) {
            throw new IllegalArgumentException("String was not recognized as a valid DateTime.");
        }
        return parsed;
    }

    /** Convert.ToDateTime of a value: a date as it is, a string read as one; other values are not supported (az). */
    public static am bx(Object value) {
        if (value instanceof am) {
            return ((am) value).chV();
        }
        if (value instanceof String) {
            return oY((String) value);
        }
        if (value == null) {
            return new am();
        }
        throw new az("Invalid cast from '" + value.getClass().getSimpleName() + "' to 'DateTime'.");
    }
}

package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

import com.belvovio.watermark.internal.exceptions.OverflowException;

/**
 * Checked conversions of boxed integers (.NET Convert.ToInt16 and Convert.ToByte of an object): a
 * null value gives 0, and a value out of the target's range throws.
 */
public final class StringParser {
    private StringParser() {
    }

    /** .NET Single.Parse(text, provider): the styles Float | AllowThousands, invariant culture. */
    public static float parseFloat(String text, com.belvovio.watermark.internal.system.CultureInfo provider) {
        return (float) com.belvovio.watermark.internal.util.NumberHelper.parseDouble(text, 231);
    }

    /** .NET Double.Parse(text, provider). */
    public static double parse(String text, com.belvovio.watermark.internal.system.CultureInfo provider) {
        return com.belvovio.watermark.internal.util.NumberHelper.parseDouble(text, 231);
    }

    /** .NET Double.Parse(text). */
    public static double parseNumber(String text) {
        return com.belvovio.watermark.internal.util.NumberHelper.parseDouble(text, 231);
    }

    /** .NET Int32.Parse(text). */
    public static int parseInt(String text) {
        return com.belvovio.watermark.internal.util.NumberHelper.parseInt(text);
    }

    /** .NET Convert.ToSingle of a boxed number; null gives 0. */
    public static float toFloat(Object value) {
        return value == null ? 0f : ((Number) value).floatValue();
    }

    /** .NET Convert.ToString(object): null gives the empty string. */
    public static String convertToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static short toShort(Object value) {
        long v = toLong(value);
        if (v < Short.MIN_VALUE || v > Short.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }
        return (short) v;
    }

    public static byte toByte(Object value) {
        long v = toLong(value);
        if (v < 0 || v > 255) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) v;
    }

    /** .NET Convert.ToByte(bool): 1 for true, 0 for false or null. */
    public static byte toByte(Boolean value) {
        return (byte) toInt(value);
    }

    /** .NET Convert.ToInt32(bool): 1 for true, 0 for false or null. */
    public static int toInt(Boolean value) {
        return value != null && value ? 1 : 0;
    }

    /** A flag as the bit 1 or 0. */
    public static int toBit(Boolean value) {
        return toInt(value);
    }

    /** .NET Convert.ToInt32(double): rounded to the nearest, halves to even. */
    public static int toInt(double value) {
        double v = Math.rint(value);
        if (Double.isNaN(v) || v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) v;
    }

    private static long toLong(Object value) {
        if (value == null) {
            return 0;
        }
        return ((Number) value).longValue();
    }
}

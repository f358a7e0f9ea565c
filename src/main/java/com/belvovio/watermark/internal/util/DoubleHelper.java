package com.belvovio.watermark.internal.util;

/** Double helpers: the NaN test and the order in which NaN comes first, as the platform's Double. */
public final class DoubleHelper {
    private DoubleHelper() {
    }

    /**
     * Whether a value cannot stand on a logarithmic scale: a logarithm takes only finite values
     * above zero.
     */
    public static boolean isInvalidLogValue(double value) {
        return !(value > 0) || Double.isInfinite(value);
    }

    public static boolean isNaN(double value) {
        return Double.isNaN(value);
    }

    /** The value in the standard format given ("F2": fixed point, two decimals), invariant. */
    public static String format(double value, String format) {
        return com.belvovio.watermark.internal.system.Strings.format("{0:" + format + "}", value);
    }

    /** Double.ToString(format), as format. */
    public static String formatNumber(double value, String format) {
        return format(value, format);
    }

    /** Double.Parse(text): the float and thousands styles, as parseWithProvider. */
    public static double parseDouble(String text) {
        return parseWithProvider(text, null);
    }

    /** -1, 0 or 1; NaN equals NaN and is less than every other value. */
    public static int compare(double a, double b) {
        if (a < b) {
            return -1;
        }
        if (a > b) {
            return 1;
        }
        if (a == b) {
            return 0;
        }
        if (Double.isNaN(a)) {
            return Double.isNaN(b) ? 0 : -1;
        }
        return 1;
    }

    /** Double.Parse(text, provider): the float and thousands styles (231); the provider is taken as the invariant one. */
    public static double parseWithProvider(String text, Object provider) {
        return NumberHelper.parseDouble(text, 7 | 224);
    }

    /** Double.Parse(text) (= parseDouble). */
    public static double parse(String text) {
        return parseDouble(text);
    }

    /** Double.Parse(text, styles, provider); the provider is taken as the invariant one. */
    public static double parse(String text, int styles, Object provider) {
        return NumberHelper.parseDouble(text, styles);
    }

    /** Double.ToString(provider): invariant text, as system.Convert writes a double. */
    public static String toString(Double value, Object provider) {
        return com.belvovio.watermark.internal.system.Convert.toString(value.doubleValue(), provider);
    }

    /**
     * Double.TryParse(text, styles, provider, out result): whether the text reads as a number
     * under the number styles, the number in result[0] (0 where it does not); as
     * NumberHelper.tryParseDouble.
     */
    public static boolean tryParseNumber(String text, int styles,
            com.belvovio.watermark.internal.calendars.NumberFormatInfo provider, double[] result) {
        return NumberHelper.tryParseDouble(text, styles, provider, result);
    }
}

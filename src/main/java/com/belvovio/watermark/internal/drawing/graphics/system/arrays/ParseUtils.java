package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.util.NumberHelper;

/** Number parsing (.NET Double.Parse(text, styles, provider)). */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** The text as a double under the number styles; the provider is taken as the invariant one. */
    public static double parseDouble(String text, int styles, CultureInfo provider) {
        return NumberHelper.parseDouble(text, styles);
    }

    /** .NET Double.Parse(text, provider): the styles Float | AllowThousands. */
    public static double parseDouble(String text, CultureInfo provider) {
        return parseDouble(text, 231, provider);
    }

    public static double parse(String text, CultureInfo provider) {
        return parseDouble(text, 231, provider);
    }

    /** .NET Double.Parse(text, styles, provider). */
    public static double parseNumber(String text, int styles, CultureInfo provider) {
        return parseDouble(text, styles, provider);
    }

    /** The quotient of two decimals (.NET Decimal.Divide). */
    public static com.belvovio.watermark.internal.system.Decimal divide(com.belvovio.watermark.internal.system.Decimal dividend,
            com.belvovio.watermark.internal.system.Decimal divisor) {
        return com.belvovio.watermark.internal.system.Decimal.divide(dividend, divisor);
    }
}

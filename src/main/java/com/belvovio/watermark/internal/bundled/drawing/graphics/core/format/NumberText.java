package com.belvovio.watermark.internal.bundled.drawing.graphics.core.format;

import java.math.BigDecimal;

/**
 * Numbers as the text of a PDF file (ISO 32000-1, 7.3.3): digits with an optional minus sign and
 * decimal point, never an exponent, whatever the locale.
 */
public final class NumberText {
    private NumberText() {
    }

    public static String toText(long value) {
        return Long.toString(value);
    }

    /**
     * A real number with at most five decimals and no trailing zeros, such as "595.28" or "12".
     */
    public static String toText(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(5, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }
}

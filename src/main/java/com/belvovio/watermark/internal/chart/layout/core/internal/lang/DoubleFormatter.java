package com.belvovio.watermark.internal.chart.layout.core.internal.lang;

import com.belvovio.watermark.internal.system.Convert;

/**
 * The text of a double as .NET's invariant culture writes it.
 */
public final class DoubleFormatter
{
    private DoubleFormatter()
    {
    }

    public static String formatDouble(double value)
    {
        return Convert.toString(value);
    }

    /**
     * The round-trip text of a double (.NET "R"): the shortest digits that read back as the same
     * value, in plain notation for decimal exponents -5 < e < 15 ("100", "0.0001") and else as
     * d.dddE+XX with at least two exponent digits ("1E-05", "1.5E+20").
     */
    public static String toRoundTripString(double value)
    {
        if (Double.isNaN(value))
        {
            return "NaN";
        }
        if (Double.isInfinite(value))
        {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0)
        {
            return 1 / value < 0 ? "-0" : "0";
        }
        java.math.BigDecimal decimal = new java.math.BigDecimal(Double.toString(value)).stripTrailingZeros();
        String digits = decimal.unscaledValue().abs().toString();
        int exponent = digits.length() - 1 - decimal.scale();
        String sign = value < 0 ? "-" : "";
        if (exponent >= 15 || exponent < -4)
        {
            String mantissa = digits.length() > 1 ? digits.charAt(0) + "." + digits.substring(1) : digits;
            int e = Math.abs(exponent);
            return sign + mantissa + "E" + (exponent < 0 ? "-" : "+") + (e < 10 ? "0" : "") + e;
        }
        return sign + decimal.abs().toPlainString();
    }
}

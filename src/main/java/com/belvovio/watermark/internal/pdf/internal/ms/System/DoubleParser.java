/*
 * Converts between double values and invariant-culture text. tryParse narrows the text in steps
 * under the NumberStyles bits: it trims white space, matches the named non-finite values, then
 * removes parentheses, currency signs and one sign. It then copies the digits and at most one
 * point into a plain string, appends any checked exponent, and lets Double.parseDouble finish.
 * toString works the other way, through a BigDecimal of Double.toString, and picks plain or
 * scientific form by the decimal exponent. FloatParser reaches tryParse with the bits 0xE7.
 */
package com.belvovio.watermark.internal.pdf.internal.ms.System;

import java.math.BigDecimal;

/**
 * Reads and writes double values as .NET does in the invariant culture: a period before the
 * fraction, a comma between digit groups and the invariant currency sign (U+00A4). The format
 * provider passed in is not consulted.
 */
public final class DoubleParser {

    /** NumberStyles flags (.NET System.Globalization.NumberStyles). */
    private static final int ALLOW_LEADING_WHITE = 0x1;
    private static final int ALLOW_TRAILING_WHITE = 0x2;
    private static final int ALLOW_LEADING_SIGN = 0x4;
    private static final int ALLOW_TRAILING_SIGN = 0x8;
    private static final int ALLOW_PARENTHESES = 0x10;
    private static final int ALLOW_DECIMAL_POINT = 0x20;
    private static final int ALLOW_THOUSANDS = 0x40;
    private static final int ALLOW_EXPONENT = 0x80;
    /**
     * The nine bits add up to 0x1FF, which is 511 (Any); 0xE7 is leading and trailing white,
     * leading sign, decimal point, thousands and exponent.
     */
    private static final int ALLOW_CURRENCY_SYMBOL = 0x100;

    private DoubleParser() {
    }

    /**
     * Parses text under the NumberStyles flags in styles (511 is Any) into result[0]; false, with
     * result[0] 0, when the text isn't such a number. "NaN", "Infinity" and "-Infinity" are read
     * as the invariant culture spells them.
     */
    public static boolean tryParse(String text, int styles, Object formatProvider, double[] result) {
        // This is cleared before any test, so each early false return leaves 0 there.
        result[0] = 0;
        if (text == null) {
            return false;
        }
        String s = text;
        if ((styles & ALLOW_LEADING_WHITE) != 0) {
            s = stripLeading(s);
        }
        if ((styles & ALLOW_TRAILING_WHITE) != 0) {
            s = stripTrailing(s);
        }
        // Only whole, trimmed strings match here, so "nan" or "(NaN)" fall through to the digit
        // scan and fail there.
        switch (s) {
            case "NaN":
                result[0] = Double.NaN;
                return true;
            case "Infinity":
            case "+Infinity":
                result[0] = Double.POSITIVE_INFINITY;
                return true;
            case "-Infinity":
                result[0] = Double.NEGATIVE_INFINITY;
                return true;
            default:
                break;
        }
        boolean negative = false;
        if ((styles & ALLOW_PARENTHESES) != 0 && s.length() > 1 && s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')') {
            negative = true;
            s = s.substring(1, s.length() - 1);
        }
        if ((styles & ALLOW_CURRENCY_SYMBOL) != 0) {
            s = s.replace("\u00a4", "");
        }
        // Only one sign is taken, a leading one before a trailing one; it is folded in with XOR,
        // so it combines with a parentheses sign.
        if ((styles & ALLOW_LEADING_SIGN) != 0 && !s.isEmpty() && (s.charAt(0) == '-' || s.charAt(0) == '+')) {
            negative ^= s.charAt(0) == '-';
            s = s.substring(1);
        } else if ((styles & ALLOW_TRAILING_SIGN) != 0 && !s.isEmpty()
                && (s.charAt(s.length() - 1) == '-' || s.charAt(s.length() - 1) == '+')) {
            negative ^= s.charAt(s.length() - 1) == '-';
            s = s.substring(0, s.length() - 1);
        }
        // Digits and the first point are copied, and a comma is skipped only after a digit and
        // before the point; any other character stops the scan. With thousands allowed, "1,234.5"
        // yields "1234.5".
        StringBuilder digits = new StringBuilder();
        boolean seenDigit = false;
        boolean seenPoint = false;
        int i = 0;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                seenDigit = true;
            } else if (c == '.' && !seenPoint && (styles & ALLOW_DECIMAL_POINT) != 0) {
                digits.append(c);
                seenPoint = true;
            } else if (c == ',' && !seenPoint && seenDigit && (styles & ALLOW_THOUSANDS) != 0) {
                continue;
            } else {
                break;
            }
        }
        // A text with no digit, such as ".", "-" or "", fails here.
        if (!seenDigit) {
            return false;
        }
        // Whatever stopped the scan must start an exponent: e or E, an optional sign and only
        // digits to the end. "2.5e-3" appends "E-3" and gives 0.0025; "2.5e" and "2.5x" fail.
        if (i < s.length()) {
            char c = s.charAt(i);
            if ((c != 'e' && c != 'E') || (styles & ALLOW_EXPONENT) == 0) {
                return false;
            }
            String exp = s.substring(i + 1);
            int start = !exp.isEmpty() && (exp.charAt(0) == '-' || exp.charAt(0) == '+') ? 1 : 0;
            if (exp.length() == start) {
                return false;
            }
            for (int j = start; j < exp.length(); j++) {
                if (exp.charAt(j) < '0' || exp.charAt(j) > '9') {
                    return false;
                }
            }
            digits.append('E').append(exp);
        }
        double value = Double.parseDouble(digits.toString());
        result[0] = negative ? -value : value;
        return true;
    }

    /**
     * The shortest text that reads back as the same value, as .NET Core writes a double:
     * scientific notation ("1E+15", "1E-05") from an exponent of 15 up or below -4.
     */
    public static String toString(double value, Object formatProvider) {
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        // Zero is handled apart because BigDecimal drops the sign of -0.0; 1 / -0.0 is -Infinity,
        // which tells the two zeros apart.
        if (value == 0) {
            return (1 / value) < 0 ? "-0" : "0";
        }
        // After stripping trailing zeros, precision - scale - 1 is the power of ten of the first
        // digit. 123.45 has unscaled value 12345, scale 2 and precision 5, so its exponent is 2
        // and it prints plain. 1.0E15 strips to unscaled 1 with scale -15, so its exponent is 15
        // and it prints "1E+15".
        BigDecimal d = new BigDecimal(Double.toString(value)).stripTrailingZeros();
        int exponent = d.precision() - d.scale() - 1;
        if (exponent >= 15 || exponent < -4) {
            String digits = d.unscaledValue().abs().toString();
            StringBuilder sb = new StringBuilder();
            if (d.signum() < 0) {
                sb.append('-');
            }
            sb.append(digits.charAt(0));
            if (digits.length() > 1) {
                sb.append('.').append(digits, 1, digits.length());
            }
            // The exponent gets a sign and at least two digits: -5 prints "E-05" and 15 prints
            // "E+15".
            sb.append('E').append(exponent < 0 ? '-' : '+');
            int e = Math.abs(exponent);
            sb.append(e < 10 ? "0" : "").append(e);
            return sb.toString();
        }
        // 100.0 strips to 1E+2 and prints "100"; 0.0001 has exponent -4 and stays plain as
        // "0.0001".
        return d.toPlainString();
    }

    private static String stripLeading(String s) {
        int i = 0;
        while (i < s.length() && isWhite(s.charAt(i))) {
            i++;
        }
        return s.substring(i);
    }

    private static String stripTrailing(String s) {
        int i = s.length();
        while (i > 0 && isWhite(s.charAt(i - 1))) {
            i--;
        }
        return s.substring(0, i);
    }

    /** The white space that NumberStyles allows: U+0009 to U+000D and U+0020. */
    private static boolean isWhite(char c) {
        return c == ' ' || (c >= '\t' && c <= '\r');
    }
}

package com.belvovio.watermark.internal.common;

/**
 * Numbers as WordprocessingML attribute values take them.
 */
public final class Numbers {
    private Numbers() {
    }

    /** The character as four upper-case hexadecimal digits (ST_ShortHexNumber: 'A' gives "0041"). */
    public static String charToHex(char c) {
        return String.format("%04X", (int) c);
    }

    /** The number in the invariant culture (no grouping, '-' for negatives). */
    public static String toInvariantString(int value) {
        return Integer.toString(value);
    }

    /** The number in the invariant culture, in the fewest digits that give it back ("2", "0.125"). */
    public static String toInvariantString(double value) {
        return formatNumber(value);
    }

    /**
     * The number in the invariant culture (no grouping, '.' for the decimal point), in the fewest
     * digits that give it back: 2.0 gives "2", 0.125 "0.125", -1.5 "-1.5".
     */
    public static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** The number the text gives in the invariant culture, surrounding white space ignored. */
    public static double parseDouble(String text) {
        return Double.parseDouble(text.trim());
    }

    /** The whole number the text gives in the invariant culture. */
    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** The number the hexadecimal digits give ("FF" 255). */
    public static int parseHex(String text) {
        return Integer.parseInt(text.trim(), 16);
    }

    /** Whether the text is a number in the invariant culture. */
    public static boolean isNumber(String text) {
        if (text == null) {
            return false;
        }
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The number rounded to that many decimal digits, halves to the even digit. */
    public static double roundDigits(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    /** The low byte of the number as two upper-case hexadecimal digits (255 gives "FF"). */
    public static String toHexByte(int value) {
        return String.format("%02X", value & 0xFF);
    }
}

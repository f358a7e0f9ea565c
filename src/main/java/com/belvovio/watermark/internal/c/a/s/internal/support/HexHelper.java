package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * Hexadecimal text of 32-bit values.
 */
public final class HexHelper {

    private HexHelper() {
    }

    /**
     * Formats the value as with a .NET "X"/"x" format: "X4" gives at least four upper-case hex
     * digits, padded with zeros. Negative values print as their 32-bit two's complement.
     */
    public static String toHex(int value, String format) {
        return pad(Integer.toHexString(value), format);
    }

    static String pad(String hex, String format) {
        int digits = 0;
        boolean upper = true;
        if (format != null && format.length() > 0) {
            upper = format.charAt(0) == 'X';
            if (format.length() > 1) {
                digits = Integer.parseInt(format.substring(1));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < digits; i++) {
            sb.append('0');
        }
        sb.append(upper ? hex.toUpperCase() : hex);
        return sb.toString();
    }
}

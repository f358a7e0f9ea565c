package com.belvovio.watermark.internal.cells.platform.system;

/**
 * Parsing of whole numbers as .NET int.Parse does with the invariant culture: white space around
 * the number and a leading sign are allowed.
 */
public final class IntParser {
    private IntParser() {
    }

    public static int parse(String value) {
        String text = value.trim();
        if (text.startsWith("+")) {
            text = text.substring(1);
        }
        return Integer.parseInt(text);
    }

    /**
     * .NET int.Parse(value, styles). With the hexadecimal style (512) the digits are read as the
     * bits of the int (8 digits at most), so "FFFFFFFF" gives -1.
     */
    public static int parse(String value, int styles) {
        long result = com.belvovio.watermark.internal.util.NumberHelper.parseLong(value, styles);
        if ((styles & 512) != 0) {
            if ((result & 0xFFFFFFFF00000000L) != 0) {
                throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for an Int32.");
            }
            return (int) result;
        }
        if (result < Integer.MIN_VALUE || result > Integer.MAX_VALUE) {
            throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) result;
    }
}

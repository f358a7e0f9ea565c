package com.belvovio.watermark.internal.util;

/**
 * Reads numbers under the platform's number-style flags, with the invariant symbols ('.' decimal
 * point, ',' group separator, '-' and '+' signs): 1 leading white space, 2 trailing white space,
 * 4 leading sign, 32 decimal point, 64 group separators, 128 exponent, 512 hexadecimal digits.
 */
final class NumberStylesParser {
    private NumberStylesParser() {
    }

    /** The text left once the white space the styles allow is cut, or null when other white space remains. */
    private static String trim(String s, int styles) {
        int start = 0;
        int end = s.length();
        if ((styles & 1) != 0) {
            while (start < end && Character.isWhitespace(s.charAt(start))) {
                start++;
            }
        }
        if ((styles & 2) != 0) {
            while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
                end--;
            }
        }
        return s.substring(start, end);
    }

    /** An integer, or null when the text does not read under the styles. */
    static Long parseLong(String s, int styles) {
        if (s == null) {
            return null;
        }
        String text = trim(s, styles);
        if (text.length() == 0) {
            return null;
        }
        if ((styles & 512) != 0) {
            if (text.length() > 16) {
                return null;
            }
            for (int i = 0; i < text.length(); i++) {
                if (Character.digit(text.charAt(i), 16) < 0) {
                    return null;
                }
            }
            return Long.parseUnsignedLong(text, 16);
        }
        if ((styles & 4) == 0 && (text.charAt(0) == '-' || text.charAt(0) == '+')) {
            return null;
        }
        if ((styles & 64) != 0) {
            text = text.replace(",", "");
        }
        try {
            return Long.parseLong(text.startsWith("+") ? text.substring(1) : text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A real, or null when the text does not read under the styles. */
    static Double parseDouble(String s, int styles) {
        if (s == null) {
            return null;
        }
        String text = trim(s, styles);
        if ((styles & 64) != 0) {
            text = text.replace(",", "");
        }
        int i = 0;
        int n = text.length();
        if (i < n && (text.charAt(i) == '-' || text.charAt(i) == '+')) {
            if ((styles & 4) == 0) {
                return null;
            }
            i++;
        }
        int digits = 0;
        while (i < n && Character.isDigit(text.charAt(i))) {
            i++;
            digits++;
        }
        if (i < n && text.charAt(i) == '.') {
            if ((styles & 32) == 0) {
                return null;
            }
            i++;
            while (i < n && Character.isDigit(text.charAt(i))) {
                i++;
                digits++;
            }
        }
        if (digits == 0) {
            return null;
        }
        if (i < n && (text.charAt(i) == 'e' || text.charAt(i) == 'E')) {
            if ((styles & 128) == 0) {
                return null;
            }
            i++;
            if (i < n && (text.charAt(i) == '-' || text.charAt(i) == '+')) {
                i++;
            }
            int exponentDigits = 0;
            while (i < n && Character.isDigit(text.charAt(i))) {
                i++;
                exponentDigits++;
            }
            if (exponentDigits == 0) {
                return null;
            }
        }
        if (i != n) {
            return null;
        }
        return Double.parseDouble(text);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * PostScript numbers as Type 1 fonts write them (PostScript Language Reference 3.2.2): integers
 * and reals with an optional sign, reals with a point and an optional exponent, and radix
 * numbers such as 16#FFFE.
 */
final class NumberParser {
    private NumberParser() {
    }

    /**
     * Whether the byte at position can be part of a number: a digit; a sign or a point before a
     * digit or a point; a point after a digit; an exponent letter (e or E) after a digit or a
     * point. So "-|" and a lone "." are not numbers.
     */
    static boolean isNumberChar(byte[] content, int position) {
        if (position < 0 || position >= content.length) {
            return false;
        }
        int c = content[position] & 0xFF;
        if (isDigit(content, position)) {
            return true;
        }
        if ((c == '+' || c == '-') && (isDigit(content, position - 1) || byteAt(content, position - 1) == '.')) {
            return false;
        }
        if (c == '+' || c == '-' || c == '.') {
            return isDigit(content, position + 1) || (c != '.' && byteAt(content, position + 1) == '.')
                    || (c == '.' && isDigit(content, position - 1));
        }
        if (c == 'e' || c == 'E') {
            return isDigit(content, position - 1) || byteAt(content, position - 1) == '.';
        }
        return false;
    }

    private static int byteAt(byte[] content, int position) {
        return position >= 0 && position < content.length ? content[position] & 0xFF : -1;
    }

    private static boolean isDigit(byte[] content, int position) {
        int c = byteAt(content, position);
        return c >= '0' && c <= '9';
    }

    /**
     * A number written with a comma as its decimal separator, written with a point.
     */
    static String toInvariant(String text) {
        return text == null ? null : text.trim().replace(',', '.');
    }

    /**
     * The value of a PostScript number; a radix number is base#digits with a base from 2 to 36.
     */
    static double parse(String text) {
        int hash = text.indexOf('#');
        if (hash > 0) {
            int radix = Integer.parseInt(text.substring(0, hash));
            return Long.parseLong(text.substring(hash + 1), radix);
        }
        return Double.parseDouble(text);
    }
}

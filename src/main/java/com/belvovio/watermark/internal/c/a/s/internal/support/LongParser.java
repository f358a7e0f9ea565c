package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Parser for {@code long} values.
 */
public class LongParser {

    /**
     * Converted the string representation of a number to its equivalent
     * {@code long} value.
     * @param s The string to convert.
     * @param fromBase Radix-base to use.
     * @param styles Style to parse value with.
     * @param startIndex Index to start parsing from, at the first element. On return the first
     *                   element holds the index just after the parsed text.
     * @return The {@code long} value equivalent to the number contained in {@code s}.
     */
    public static long parseLong(String s, int fromBase, int styles, int[] startIndex) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        int start = startIndex[0];
        int end;
        // With this style only the leading run of digits is parsed.
        if (styles == 8192) {
            end = skipDigits(s, fromBase, start);
        } else {
            // Other styles take everything to the end, so any trailing non-digit makes
            // Long.parseLong throw NumberFormatException.
            end = s.length();
        }

        String substring = s.substring(start, end);
        // The position is advanced before parsing. Example: "123abc" from 0 with style 8192 sets
        // it to 3 and returns 123.
        startIndex[0] = end;
        return Long.parseLong(substring, fromBase);
    }

    private static int skipDigits(String s, int fromBase, int start) {
        int index = start;

        // Skip initial minus sign.
        if (s.charAt(0) == '-') {
            ++index;
        }

        // Stops at the first character that is not a digit in fromBase, or at the end of the
        // string.
        for (; index < s.length(); index++) {
            int digit = Character.digit(s.charAt(index), fromBase);
            if (digit == -1) {
                break;
            }
        }

        return index;
    }
}

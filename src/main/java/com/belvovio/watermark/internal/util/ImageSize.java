package com.belvovio.watermark.internal.util;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Scans a culture's date names and patterns for what date parsing must allow for, as .NET's
 * DateTimeFormatInfoScanner does: the format flags (1 genitive month names, 2 leap-year month,
 * 4 spaces in month names, 8 Hebrew parsing, 16 spaces in day names, 32 month names that begin
 * with a digit) and the literal words of the date patterns.
 */
public class ImageSize {
    static final int USE_GENITIVE_MONTH = 0x1;
    static final int USE_LEAP_YEAR_MONTH = 0x2;
    static final int USE_SPACE_IN_MONTH_NAMES = 0x4;
    static final int USE_HEBREW_PARSING = 0x8;
    static final int USE_SPACE_IN_DAY_NAMES = 0x10;
    static final int USE_DIGIT_PREFIX_IN_TOKENS = 0x20;

    /**
     * The words written as quoted literals in the date patterns (as "de" in "d' de 'MMMM"), or
     * null when there are none.
     */
    public static String[] loadTokens(DateFormatInfo info) {
        ArrayList<String> words = new ArrayList<String>();
        String[] patterns = { info.getLongDatePattern(), info.getShortDatePattern(),
                info.getMonthDayPattern(), info.getYearMonthPattern() };
        for (String pattern : patterns) {
            if (pattern == null) {
                continue;
            }
            int i = 0;
            while (i < pattern.length()) {
                char ch = pattern.charAt(i);
                if (ch == '\\') {
                    i += 2;
                    continue;
                }
                if (ch == '\'' || ch == '"') {
                    int end = pattern.indexOf(ch, i + 1);
                    if (end < 0) {
                        end = pattern.length();
                    }
                    addWord(words, pattern.substring(i + 1, end));
                    i = end + 1;
                    continue;
                }
                i++;
            }
        }
        return words.isEmpty() ? null : words.toArray(new String[0]);
    }

    private static void addWord(ArrayList<String> words, String literal) {
        String word = literal.trim();
        boolean hasLetter = false;
        for (int i = 0; i < word.length(); i++) {
            if (Character.isLetter(word.charAt(i))) {
                hasLetter = true;
                break;
            }
        }
        if (hasLetter && !words.contains(word)) {
            words.add(word);
        }
    }

    /**
     * 1 when the genitive month names differ from the month names (full or abbreviated).
     */
    public static int monthFlags(String[] monthNames, String[] genitiveMonthNames, String[] abbrevMonthNames,
            String[] genitiveAbbrevMonthNames) {
        return !equalArrays(monthNames, genitiveMonthNames) || !equalArrays(abbrevMonthNames, genitiveAbbrevMonthNames)
                ? USE_GENITIVE_MONTH : 0;
    }

    /**
     * 32 when a month name begins with a digit, and 4 when one holds a space.
     */
    public static int monthFlagsTrailing(String[] monthNames, String[] genitiveMonthNames, String[] abbrevMonthNames,
            String[] genitiveAbbrevMonthNames) {
        int flags = 0;
        if (beginWithDigit(monthNames) || beginWithDigit(genitiveMonthNames) || beginWithDigit(abbrevMonthNames)
                || beginWithDigit(genitiveAbbrevMonthNames)) {
            flags |= USE_DIGIT_PREFIX_IN_TOKENS;
        }
        if (haveSpace(monthNames) || haveSpace(genitiveMonthNames) || haveSpace(abbrevMonthNames)
                || haveSpace(genitiveAbbrevMonthNames)) {
            flags |= USE_SPACE_IN_MONTH_NAMES;
        }
        return flags;
    }

    /**
     * 16 when a day name holds a space.
     */
    public static int weekdayFlags(String[] dayNames, String[] abbrevDayNames) {
        return haveSpace(dayNames) || haveSpace(abbrevDayNames) ? USE_SPACE_IN_DAY_NAMES : 0;
    }

    /**
     * 8 and 2 for a culture whose calendar is the Hebrew one.
     */
    public static int localeFlags(String localeName) {
        if (localeName == null) {
            return 0;
        }
        Locale locale = Locale.forLanguageTag(localeName.replace('_', '-'));
        return "hebrew".equals(locale.getUnicodeLocaleType("ca")) ? USE_HEBREW_PARSING | USE_LEAP_YEAR_MONTH : 0;
    }

    private static boolean equalArrays(String[] a, String[] b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean haveSpace(String[] names) {
        if (names == null) {
            return false;
        }
        for (String name : names) {
            for (int i = 0; i < name.length(); i++) {
                if (Character.isWhitespace(name.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a name begins with digits followed by more than the month sign (as "1\u6708" is a
     * plain number and a month sign, not a word).
     */
    private static boolean beginWithDigit(String[] names) {
        if (names == null) {
            return false;
        }
        for (String name : names) {
            if (name.length() > 0 && name.charAt(0) >= '0' && name.charAt(0) <= '9') {
                int index = 1;
                while (index < name.length() && name.charAt(index) >= '0' && name.charAt(index) <= '9') {
                    index++;
                }
                if (index == name.length()) {
                    return false;
                }
                if (index == name.length() - 1 && (name.charAt(index) == '\u6708' || name.charAt(index) == '\uc6d4')) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}

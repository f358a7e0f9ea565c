/*
 * Recognises the date and time parts of cell text at a given position. Each match method returns
 * null or 0 on no match, and otherwise a token or a length. Month and weekday names come from the
 * DateFormatSymbols loaded once for the culture's locale. The date separator is read from the
 * context's culture on each call.
 */
package com.belvovio.watermark.internal.cells;

import java.text.DateFormatSymbols;

/**
 * The tokenizer of a culture's month and day names and AM/PM designators (the JDK's locale
 * data, matched without regard to case, the longest name first), the separators '/', '-' and
 * the culture's date separator for dates and ':' for times, and the Chinese, Japanese and Korean
 * suffixes of date and time parts.
 */
class DefaultTokenizer implements Tokenizer {
    /**
     * Checked beside the locale's own designators, so AM and PM are accepted in every culture.
     */
    private static final String[] INVARIANT_AM_PM = {"AM", "PM"};

    private final ParseContext context;
    private final DateFormatSymbols symbols;

    DefaultTokenizer(ParseContext context) {
        this.context = context;
        this.symbols = DateFormatSymbols.getInstance(context.getCulture().getLocale());
    }

    @Override
    public Token matchToken(char[] chars, int pos) {
        // Scans full names, then short names, and keeps the longest match. Because only a longer
        // match replaces the best, a tie keeps the first one found.
        int best = 0;
        int day = 0;
        String[][] lists = {symbols.getWeekdays(), symbols.getShortWeekdays()};
        for (String[] names : lists) {
            for (int i = 0; i < names.length; i++) {
                int length = matchName(chars, pos, names[i]);
                if (length > best) {
                    best = length;
                    day = i;
                }
            }
        }
        if (best == 0) {
            return null;
        }
        Token token = new Token();
        // 64 marks a weekday. value is the DateFormatSymbols index, 1 for Sunday to 7 for
        // Saturday; index 0 is empty and never matches.
        token.type = 64;
        token.start = pos;
        token.end = pos + best;
        token.value = day;
        token.text = new String(chars, pos, best);
        return token;
    }

    @Override
    public Token matchNumberSuffix(char[] chars, int pos, int number) {
        if (pos >= chars.length) {
            return null;
        }
        // Each suffix gives a single-bit type from 1 to 32. The token takes one character and
        // carries the number that came before it.
        int type;
        switch (chars[pos]) {
            case '\u5E74':
            case '\uB144':
                type = 1;
                break;
            case '\u6708':
            case '\uC6D4':
                type = 2;
                break;
            case '\u65E5':
            case '\uC77C':
                type = 4;
                break;
            case '\u6642':
            case '\u65F6':
            case '\uC2DC':
                type = 8;
                break;
            case '\u5206':
            case '\uBD84':
                type = 16;
                break;
            case '\u79D2':
            case '\uCD08':
                type = 32;
                break;
            default:
                return null;
        }
        Token token = new Token();
        token.type = type;
        token.start = pos;
        token.end = pos + 1;
        token.value = number;
        token.text = String.valueOf(chars[pos]);
        return token;
    }

    @Override
    public int matchDateSeparator(char[] chars, int pos) {
        if (pos >= chars.length) {
            return 0;
        }
        char c = chars[pos];
        // Returns how many characters the separator takes. With '-' as the culture's separator,
        // "5-3" gives 1 at position 1.
        if (c == '/' || c == '-' || c == context.getCulture().getDateSettings().getDateSeparator()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int matchTimeSeparator(char[] chars, int pos) {
        return pos < chars.length && chars[pos] == ':' ? 1 : 0;
    }

    @Override
    public int matchMonthName(char[] chars, int pos) {
        int best = 0;
        int month = 0;
        String[][] lists = {symbols.getMonths(), symbols.getShortMonths()};
        for (String[] names : lists) {
            // getMonths has a thirteenth entry, which the bound skips.
            for (int i = 0; i < names.length && i < 12; i++) {
                int length = matchName(chars, pos, names[i]);
                if (length > best) {
                    best = length;
                    month = i + 1;
                }
            }
        }
        if (best == 0) {
            return 0;
        }
        // Packs the month in the top four bits and the match length in the low 28. In English,
        // "Sep 5" gives 9 << 28 | 3. From month 8 on the sign bit is set, so the month must be
        // unpacked with >>> 28.
        return month << 28 | best & 0xfffffff;
    }

    @Override
    public int matchAmDesignator(char[] chars, int pos, StringBuilder format) {
        return matchDesignator(chars, pos, format, 0);
    }

    @Override
    public int matchPmDesignator(char[] chars, int pos, StringBuilder format) {
        return matchDesignator(chars, pos, format, 1);
    }

    private int matchDesignator(char[] chars, int pos, StringBuilder format, int index) {
        // Takes the longer of the locale's and the invariant match. On a match it appends "AM/PM"
        // to the caller's format, so the built format records a 12-hour designator.
        int length = Math.max(matchName(chars, pos, symbols.getAmPmStrings()[index]),
                matchName(chars, pos, INVARIANT_AM_PM[index]));
        if (length > 0) {
            format.append("AM/PM");
        }
        return length;
    }

    /**
     * The length of name where the text at pos starts with it, case ignored; 0 otherwise.
     */
    private static int matchName(char[] chars, int pos, String name) {
        // Skipping empty names keeps them from matching with length 0. The length check keeps the
        // String constructor inside chars.
        if (name == null || name.isEmpty() || pos + name.length() > chars.length) {
            return 0;
        }
        return name.regionMatches(true, 0, new String(chars, pos, name.length()), 0, name.length())
                ? name.length() : 0;
    }
}

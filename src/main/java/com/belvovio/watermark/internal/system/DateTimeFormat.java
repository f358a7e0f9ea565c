/*
 * Turns a date-time, stored as ticks, into text that follows a .NET-style format pattern, using
 * the names and separators of a DateTimeFormatData. getStandardPattern maps one format letter to a
 * pattern string of the kind format reads, and reports through one-element arrays whether that
 * letter asks for UTC or a general format. format converts the ticks to a LocalDateTime counted
 * from year 1. It then scans the pattern in runs of identical characters, and each run becomes one
 * specifier written into a single buffer.
 */
package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.calendars.DateTimeFormatData;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

import java.time.LocalDateTime;

/**
 * Writes date-time values in .NET's date and time format strings, with the names, designators,
 * separators and patterns of a {@link DateTimeFormatData}: the standard formats (one letter) give
 * their patterns, and the custom patterns take d, dd, ddd, dddd, M to MMMM, y to yyyyy, h, hh, H,
 * HH, m, mm, s, ss, f and F (fractions), t, tt, g, K, z, zz, zzz, ':' and '/' (the separators),
 * quoted text, backslash escapes and '%' before a single specifier.
 */
public final class DateTimeFormat {
    /**
     * Tick zero is midnight on 1 January of year 1; a tick is 100 ns, 10,000,000 per second.
     */
    private static final LocalDateTime EPOCH = LocalDateTime.of(1, 1, 1, 0, 0);

    private DateTimeFormat() {
    }

    /**
     * The pattern of a standard format letter. utc[0] is set where the value is to be written as
     * UTC (r, R, u), general[0] for the general formats (g, G). forOffset marks a value with an
     * offset, which has no U format and whose o/O pattern ends with the offset. An unknown letter
     * throws InvalidFormatException.
     */
    public static String getStandardPattern(char format, DateTimeFormatData info, boolean[] utc, boolean[] general, boolean forOffset) {
        // Both flags are reset first, so values already in the caller's arrays never survive; only
        // r/R/u/U and g/G set one.
        utc[0] = false;
        general[0] = false;
        switch (format) {
            case 'd':
                return info.getShortDatePattern();
            case 'D':
                return info.getLongDatePattern();
            case 'f':
                return info.getLongDatePattern() + " " + info.getShortTimePattern();
            case 'F':
                return info.getFullDateTimePattern();
            case 'g':
                general[0] = true;
                return info.getShortDatePattern() + " " + info.getShortTimePattern();
            case 'G':
                general[0] = true;
                return info.getShortDatePattern() + " " + info.getLongTimePattern();
            case 'm':
            case 'M':
                return info.getMonthDayPattern();
            case 'o':
            case 'O':
                return forOffset ? "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffzzz" : "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK";
            case 'r':
            case 'R':
                utc[0] = true;
                return "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
            case 's':
                return "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
            case 't':
                return info.getShortTimePattern();
            case 'T':
                return info.getLongTimePattern();
            case 'u':
                utc[0] = true;
                return "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
            case 'U':
                // With an offset, U leaves the switch and reaches the throw below.
                if (forOffset) {
                    break;
                }
                utc[0] = true;
                return info.getFullDateTimePattern();
            case 'y':
            case 'Y':
                return info.getYearMonthPattern();
            default:
                break;
        }
        throw new InvalidFormatException("Input string was not in a correct format.");
    }

    /**
     * Zeros are added only on the left and nothing is cut: pad(7, 2) gives "07" and pad(2024, 2)
     * gives "2024".
     */
    private static String pad(long value, int digits) {
        StringBuilder b = new StringBuilder(Long.toString(value));
        while (b.length() < digits) {
            b.insert(0, '0');
        }
        return b.toString();
    }

    private static String offsetText(TimeSpan offset, int form) {
        // There are 600,000,000 ticks in a minute, and the division truncates, so any seconds in
        // the offset are dropped.
        long minutes = offset.getTicks() / 600000000L;
        // The sign is taken after truncation, so a zero offset writes '+'. For -5:30 (-330
        // minutes), form 1 gives "-5", form 2 "-05" and form 3 "-05:30".
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        if (form == 1) {
            return sign + Long.toString(minutes / 60);
        }
        if (form == 2) {
            return sign + pad(minutes / 60, 2);
        }
        return sign + pad(minutes / 60, 2) + ":" + pad(minutes % 60, 2);
    }

    /** The value, whose offset from UTC is that time span, written in the custom pattern. */
    public static String format(DateTime dateTime, TimeSpan offset, String format, DateTimeFormatData info) {
        long ticks = dateTime.getTicks();
        // Whole seconds and the remaining ticks are added separately; ticks 12,345,678 give 1
        // second plus 234,567,800 ns.
        LocalDateTime time = EPOCH.plusSeconds(ticks / 10000000L).plusNanos(ticks % 10000000L * 100L);
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            // The run counts the following characters equal to c, so "yyyy" at i gives run 4 and
            // the whole group is read as one specifier.
            int run = 1;
            while (i + run < format.length() && format.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
                case 'd':
                    if (run <= 2) {
                        b.append(pad(time.getDayOfMonth(), run));
                    } else {
                        // getValue numbers Monday 1 to Sunday 7, and % 7 maps Sunday to 0 and
                        // Saturday to 6, the index the name tables take.
                        int day = time.getDayOfWeek().getValue() % 7;
                        b.append(run == 3 ? info.getAbbreviatedDayName(day) : info.getDayName(day));
                    }
                    break;
                case 'M':
                    if (run <= 2) {
                        b.append(pad(time.getMonthValue(), run));
                    } else {
                        b.append(run == 3 ? info.getAbbreviatedMonthName(time.getMonthValue()) : info.getMonthName(time.getMonthValue()));
                    }
                    break;
                case 'y':
                    // Two letters or fewer keep only the last two digits of the year: for 2005,
                    // "y" writes "5" and "yy" writes "05", while "yyyyy" writes "02005".
                    b.append(run <= 2 ? pad(time.getYear() % 100, run) : pad(time.getYear(), run));
                    break;
                case 'h': {
                    int hour = time.getHour() % 12;
                    // Hours 0 and 12 write 12, and 13 writes 1; the width is capped at 2, yet the
                    // whole run is consumed, so "hhh" writes two digits.
                    b.append(pad(hour == 0 ? 12 : hour, Math.min(run, 2)));
                    break;
                }
                case 'H':
                    b.append(pad(time.getHour(), Math.min(run, 2)));
                    break;
                case 'm':
                    b.append(pad(time.getMinute(), Math.min(run, 2)));
                    break;
                case 's':
                    b.append(pad(time.getSecond(), Math.min(run, 2)));
                    break;
                case 'f':
                case 'F': {
                    // A tick has only seven fractional digits, so an eighth f or F throws.
                    if (run > 7) {
                        throw new InvalidFormatException("Input string was not in a correct format.");
                    }
                    // The digits are cut, not rounded: a remainder of 2,345,678 with "fff" writes
                    // "234".
                    String fraction = pad(ticks % 10000000L, 7).substring(0, run);
                    if (c == 'F') {
                        int end = fraction.length();
                        // For F, trailing zeros are dropped: "FFF" on 2,300,000 gives "230" and
                        // then "23", and a zero remainder gives "".
                        while (end > 0 && fraction.charAt(end - 1) == '0') {
                            end--;
                        }
                        fraction = fraction.substring(0, end);
                        // a fraction of nothing takes the decimal point before it along
                        if (fraction.length() == 0 && b.length() > 0 && b.charAt(b.length() - 1) == '.') {
                            b.setLength(b.length() - 1);
                        }
                    }
                    b.append(fraction);
                    break;
                }
                case 't': {
                    String designator = time.getHour() < 12 ? info.getAMDesignator() : info.getPMDesignator();
                    // A single t writes only the first character of the designator, or nothing if
                    // the designator is empty.
                    b.append(run == 1 ? designator.substring(0, Math.min(1, designator.length())) : designator);
                    break;
                }
                case 'g':
                    // g always writes the name of era 1, whatever the date.
                    b.append(info.getEraName(1));
                    break;
                case 'K':
                    b.append(offsetText(offset, 3));
                    // K consumes only itself, so "KK" writes the full offset twice.
                    run = 1;
                    break;
                case 'z':
                    // z, zz and zzz give forms 1, 2 and 3; four or more z write form 3 once.
                    b.append(offsetText(offset, Math.min(run, 3)));
                    break;
                case ':':
                    b.append(info.getTimeSeparator());
                    // A ':' or '/' is replaced by the separator from info, one character at a
                    // time.
                    run = 1;
                    break;
                case '/':
                    b.append(info.getDateSeparator());
                    run = 1;
                    break;
                case '\'':
                case '"': {
                    // Quoted text runs up to the next quote of the same kind, with no escapes
                    // inside; the run covers both quotes, so "'T'" at i gives end i+2 and run 3.
                    int end = format.indexOf(c, i + 1);
                    if (end < 0) {
                        throw new InvalidFormatException("Cannot find a matching quote character for the character '" + c + "'.");
                    }
                    b.append(format, i + 1, end);
                    run = end - i + 1;
                    break;
                }
                case '\\':
                    // A backslash at the end of the pattern has nothing to escape, so it throws.
                    if (i + 1 >= format.length()) {
                        throw new InvalidFormatException("Input string was not in a correct format.");
                    }
                    b.append(format.charAt(i + 1));
                    // The escaped character is written as is, and both it and the backslash are
                    // consumed.
                    run = 2;
                    break;
                case '%':
                    // '%' consumes only itself, so the next character starts its own run; "%d"
                    // writes the day of the month without padding.
                    run = 1;
                    break;
                default:
                    // Any other character is copied unchanged, the whole run of it.
                    for (int k = 0; k < run; k++) {
                        b.append(c);
                    }
                    break;
            }
            i += run;
        }
        return b.toString();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * A date and time, as the .NET DateTime (a value: chV copies it; the default is
 * DateTime.MinValue, 0001-01-01 00:00:00).
 */
public final class am {
    private static final DateTimeFormatter GENERAL = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

    private LocalDateTime value;

    public am() {
        this(LocalDateTime.of(1, 1, 1, 0, 0, 0));
    }

    private am(LocalDateTime value) {
        this.value = value;
    }

    /** The current local date and time (DateTime.Now). */
    public static am chR() {
        return new am(LocalDateTime.now());
    }

    /** A copy of the value. */
    public am chV() {
        return new am(value);
    }

    /** Copies the value into the target. */
    public void s(am target) {
        target.value = value;
    }

    public LocalDateTime toLocalDateTime() {
        return value;
    }

    /**
     * DateTime.TryParse in the invariant culture: the ISO 8601 forms XMP dates take (yyyy,
     * yyyy-MM, yyyy-MM-dd, with a time hh:mm, hh:mm:ss or hh:mm:ss.s after a T or a space; a zone
     * designator Z or +hh:mm is read and dropped) and the general form MM/dd/yyyy HH:mm:ss; the
     * value in result[0] and true, or DateTime.MinValue and false.
     */
    public static boolean a(String text, am[] result) {
        am parsed = parse(text);
        result[0] = parsed != null ? parsed : new am();
        return parsed != null;
    }

    /** Whether the two are the same date and time (DateTime ==). */
    public static boolean f(am a, am b) {
        return a.value.equals(b.value);
    }

    // The value of the text, or null where it is no date.
    static am parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        try {
            return new am(LocalDateTime.parse(s, GENERAL));
        } catch (DateTimeParseException e) {
            // not the general form
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "(\\d{4})(?:-(\\d{2})(?:-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?)?)?"
                        + "(Z|[+-]\\d{2}:?\\d{2})?").matcher(s);
        if (!m.matches()) {
            return null;
        }
        try {
            int year = Integer.parseInt(m.group(1));
            int month = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
            int day = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
            int hour = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
            int minute = m.group(5) == null ? 0 : Integer.parseInt(m.group(5));
            int second = m.group(6) == null ? 0 : Integer.parseInt(m.group(6));
            int nanos = 0;
            if (m.group(7) != null) {
                String fraction = (m.group(7) + "000000000").substring(0, 9);
                nanos = Integer.parseInt(fraction);
            }
            return new am(LocalDateTime.of(year, month, day, hour, minute, second, nanos));
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof am && ((am) obj).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /** DateTime.ToString in the invariant culture: MM/dd/yyyy HH:mm:ss. */
    @Override
    public String toString() {
        return value.format(GENERAL);
    }
}

package com.belvovio.watermark.internal.util;

/**
 * A date and time as a content control keeps it (the w:fullDate of a date picker, an xsd:dateTime):
 * the instant in milliseconds since 1970-01-01T00:00:00Z. NULL_DATE stands for a control that holds
 * no date.
 */
public final class DateValue {
    public static final DateValue NULL_DATE = new DateValue(Long.MIN_VALUE);

    private final long time;

    public DateValue(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /** Whether both stand for the same instant; two nulls are equal, a null and a date are not. */
    public static boolean isEqual(DateValue a, DateValue b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.time == b.time;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DateValue && ((DateValue) obj).time == time;
    }

    @Override
    public int hashCode() {
        return (int) (time ^ (time >>> 32));
    }

    /** The value as a date and time (itself; see toString(String)). */
    public DateValue getDateTime() {
        return this;
    }

    /**
     * The date and time (in UTC, as it is kept) in a .NET custom format, with the current
     * culture's names (see CultureScope): d dd (day), ddd dddd (day name), M MM (month), MMM MMMM
     * (month name), y yy (two-digit year), yyy and more (the year), h hh H HH m mm s ss, t tt (the
     * AM/PM designator, t its first letter), f to fffffff (fraction digits), text in quotes and a
     * character after a backslash as they stand.
     */
    public String toString(String format) {
        java.time.LocalDateTime time = java.time.LocalDateTime.ofEpochSecond(Math.floorDiv(this.time, 1000L),
                (int) Math.floorMod(this.time, 1000L) * 1000000, java.time.ZoneOffset.UTC);
        java.util.Locale culture = java.util.Locale.getDefault(java.util.Locale.Category.FORMAT);
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            if (c == '\'' || c == '"') {
                int close = format.indexOf(c, i + 1);
                text.append(close < 0 ? format.substring(i + 1) : format.substring(i + 1, close));
                i = close < 0 ? format.length() : close + 1;
                continue;
            }
            if (c == '\\') {
                if (i + 1 < format.length()) {
                    text.append(format.charAt(i + 1));
                }
                i += 2;
                continue;
            }
            int run = 1;
            while (i + run < format.length() && format.charAt(i + run) == c) {
                run++;
            }
            String pattern;
            switch (c) {
                case 'd':
                    pattern = run >= 4 ? "EEEE" : run == 3 ? "EEE" : run == 2 ? "dd" : "d";
                    break;
                case 'M':
                    pattern = run >= 4 ? "MMMM" : run == 3 ? "MMM" : run == 2 ? "MM" : "M";
                    break;
                case 'y':
                    pattern = run <= 2 ? null : "yyyy";
                    if (pattern == null) {
                        int year = time.getYear() % 100;
                        text.append(run == 2 && year < 10 ? "0" + year : Integer.toString(year));
                    }
                    break;
                case 'h':
                case 'H':
                case 'm':
                case 's':
                    pattern = run >= 2 ? "" + c + c : "" + c;
                    break;
                case 't': {
                    String designator = java.time.format.DateTimeFormatter.ofPattern("a", culture).format(time);
                    text.append(run == 1 && designator.length() > 0 ? designator.substring(0, 1) : designator);
                    pattern = null;
                    break;
                }
                case 'f':
                    pattern = "SSSSSSS".substring(0, Math.min(run, 7));
                    break;
                default:
                    for (int k = 0; k < run; k++) {
                        text.append(c);
                    }
                    pattern = null;
                    break;
            }
            if (pattern != null) {
                text.append(java.time.format.DateTimeFormatter.ofPattern(pattern, culture).format(time));
            }
            i += run;
        }
        return text.toString();
    }
}

package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * A date and time counted in ticks of 100 nanoseconds from 0001-01-01 00:00, with a kind
 * (0 unspecified, 1 UTC, 2 local), as the platform's DateTime. Equality and order look at the
 * ticks only. A value type: {@link #copy()} and {@link #copyTo} copy the value.
 */
public final class DateTime extends ChartComponent implements Comparable<DateTime> {
    private static final long TICKS_PER_MILLISECOND = TimeSpan.TICKS_PER_MILLISECOND;
    private static final long TICKS_PER_DAY = TimeSpan.TICKS_PER_DAY;
    private static final long MILLIS_PER_DAY = 86400000L;
    /** Days from 0001-01-01 to 1970-01-01. */
    private static final long DAYS_TO_EPOCH = 719162L;
    /** Ticks from 0001-01-01 to 1899-12-30, the origin of OLE automation dates. */
    private static final long DOUBLE_DATE_OFFSET = 599264352000000000L;
    /** Ticks from 0001-01-01 to 1601-01-01, the origin of file times. */
    private static final long FILE_TIME_OFFSET = 504911232000000000L;
    private static final long MAX_TICKS = 3155378975999999999L;
    private static final long LOCAL_MASK = 0x8000000000000000L;
    private static final long TICKS_CEILING = 0x4000000000000000L;

    public static final int KIND_UNSPECIFIED = 0;
    public static final int KIND_UTC = 1;
    public static final int KIND_LOCAL = 2;

    public static final DateTime MIN_VALUE = new DateTime(0L);
    public static final DateTime minValue = MIN_VALUE;
    public static final DateTime DEFAULT_VALUE = MIN_VALUE;
    public static final DateTime DEFAULT = MIN_VALUE;
    public static final DateTime EMPTY = MIN_VALUE;
    public static final DateTime empty = MIN_VALUE;
    public static final DateTime Empty = MIN_VALUE;
    public static final DateTime MAX_VALUE = new DateTime(MAX_TICKS);
    public static final DateTime maxValue = MAX_VALUE;
    public static final DateTime MinValue = MIN_VALUE;
    public static final DateTime MaxValue = MAX_VALUE;

    private long ticks;
    private int kind;

    public DateTime() {
    }

    public DateTime(long ticks) {
        this(ticks, KIND_UNSPECIFIED);
    }

    private DateTime(long ticks, int kind) {
        if (ticks < 0 || ticks > MAX_TICKS) {
            throw new ArgumentOutOfRangeException("ticks");
        }
        this.ticks = ticks;
        this.kind = kind;
    }

    public DateTime(int year, int month, int day) {
        this(dateTicks(year, month, day));
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(dateTicks(year, month, day) + timeTicks(hour, minute, second, millisecond));
    }

    /** The last argument is the kind (0 unspecified, 1 UTC, 2 local). */
    public DateTime(int year, int month, int day, int hour, int minute, int second, long kind) {
        this(dateTicks(year, month, day) + timeTicks(hour, minute, second, 0), checkKind(kind));
    }

    /** The time with its milliseconds and kind (0 unspecified, 1 UTC, 2 local). */
    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int kind) {
        this(dateTicks(year, month, day) + timeTicks(hour, minute, second, millisecond), checkKind(kind));
    }

    private static int checkKind(long kind) {
        if (kind < 0 || kind > 2) {
            throw new ArgumentException("Invalid DateTimeKind value.", "kind");
        }
        return (int) kind;
    }

    private static long dateTicks(int year, int month, int day) {
        if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1
                || day > LocalDate.of(year, month, 1).lengthOfMonth()) {
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        }
        return (LocalDate.of(year, month, day).toEpochDay() + DAYS_TO_EPOCH) * TICKS_PER_DAY;
    }

    private static long timeTicks(int hour, int minute, int second, int millisecond) {
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59
                || millisecond < 0 || millisecond > 999) {
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        }
        return (((hour * 60L + minute) * 60 + second) * 1000 + millisecond) * TICKS_PER_MILLISECOND;
    }

    private static DateTime fromLocal(LocalDateTime time, int kind) {
        long days = time.toLocalDate().toEpochDay() + DAYS_TO_EPOCH;
        return new DateTime(days * TICKS_PER_DAY + time.toLocalTime().toNanoOfDay() / 100, kind);
    }

    private LocalDateTime toLocalDateTime() {
        long days = ticks / TICKS_PER_DAY - DAYS_TO_EPOCH;
        return LocalDate.ofEpochDay(days).atStartOfDay().plusNanos((ticks % TICKS_PER_DAY) * 100);
    }

    /** The current local date and time. */
    public static DateTime now() {
        return fromLocal(LocalDateTime.now(), KIND_LOCAL);
    }

    public static DateTime getNow() {
        return now();
    }

    public static DateTime utcNow() {
        return fromLocal(LocalDateTime.now(ZoneOffset.UTC), KIND_UTC);
    }

    public static DateTime fromTicks(long ticks) {
        return new DateTime(ticks);
    }

    /** The instant of a java.util.Date as a UTC DateTime; null gives null. */
    public static DateTime fromJavaDate(java.util.Date date) {
        if (date == null) {
            return null;
        }
        return new DateTime(DAYS_TO_EPOCH * TICKS_PER_DAY + date.getTime() * TICKS_PER_MILLISECOND, KIND_UTC);
    }

    /** The instant of the DateTime (a local or unspecified one taken as local time) as a java.util.Date; null gives null. */
    public static java.util.Date toJavaDate(DateTime value) {
        if (value == null) {
            return null;
        }
        long utcTicks = value.toUniversalTime().getTicks();
        return new java.util.Date(Math.floorDiv(utcTicks - DAYS_TO_EPOCH * TICKS_PER_DAY, TICKS_PER_MILLISECOND));
    }

    /** The instant in milliseconds since 1970-01-01 UTC (a local or unspecified value taken as local time), as java.util.Calendar.getTimeInMillis. */
    public long getTimeInMillis() {
        return toJavaDate(this).getTime();
    }

    public static DateTime getDefault() {
        return MIN_VALUE.copy();
    }

    public static DateTime getDefaultValue() {
        return MIN_VALUE.copy();
    }

    public static DateTime getEmpty() {
        return MIN_VALUE.copy();
    }

    public long getTicks() {
        return ticks;
    }

    public long toTicks() {
        return ticks;
    }

    public int getKind() {
        return kind;
    }

    public int getYear() {
        return toLocalDateTime().getYear();
    }

    public int getMonth() {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay() {
        return toLocalDateTime().getDayOfMonth();
    }

    public int getHour() {
        return (int) ((ticks / TimeSpan.TICKS_PER_HOUR) % 24);
    }

    public int getMinute() {
        return (int) ((ticks / TimeSpan.TICKS_PER_MINUTE) % 60);
    }

    public int getSecond() {
        return (int) ((ticks / TimeSpan.TICKS_PER_SECOND) % 60);
    }

    public int getMillisecond() {
        return (int) ((ticks / TICKS_PER_MILLISECOND) % 1000);
    }

    /** The date part, at midnight, of the same kind. */
    public DateTime getDate() {
        return new DateTime(ticks - ticks % TICKS_PER_DAY, kind);
    }

    public DateTime addTicks(long value) {
        return new DateTime(ticks + value, kind);
    }

    public DateTime addDays(double value) {
        return addTicks(TimeSpan.fromDays(value).getTicks());
    }

    /** Adds months; a day past the end of the target month becomes its last day. */
    public DateTime addMonths(int months) {
        if (months < -120000 || months > 120000) {
            throw new ArgumentOutOfRangeException("months");
        }
        LocalDateTime time = toLocalDateTime().plusMonths(months);
        if (time.getYear() < 1 || time.getYear() > 9999) {
            throw new ArgumentOutOfRangeException("months");
        }
        return fromLocal(time, kind);
    }

    public DateTime addYears(int years) {
        if (years < -10000 || years > 10000) {
            throw new ArgumentOutOfRangeException("years");
        }
        return addMonths(years * 12);
    }

    public static TimeSpan subtract(DateTime a, DateTime b) {
        return new TimeSpan(a.ticks - b.ticks);
    }

    public TimeSpan subtract(DateTime other) {
        return subtract(this, other);
    }

    /** The same instant as UTC; a UTC value is kept, the others are read as local time. */
    public DateTime toUniversalTime() {
        if (kind == KIND_UTC) {
            return copy();
        }
        LocalDateTime utc = toLocalDateTime().atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
        return fromLocal(utc, KIND_UTC);
    }

    /**
     * The date as a PDF date is written, in UTC; the minimum value, which stands for no date, is
     * kept as it is.
     */
    public DateTime toPdfDate() {
        return isEqual(this, MIN_VALUE) ? this : toUniversalTime();
    }

    public DateTime toUniversal() {
        return toUniversalTime();
    }

    /** The same instant as local time; a local value is kept, the others are read as UTC. */
    public DateTime toLocalTime() {
        if (kind == KIND_LOCAL) {
            return copy();
        }
        LocalDateTime local = toLocalDateTime().atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
        return fromLocal(local, KIND_LOCAL);
    }

    /** The date of an OLE automation date number (= fromOADate), as a date serial number is read. */
    public static DateTime fromNumber(double value) {
        return fromOADate(value);
    }

    /** The OLE automation date: days from 1899-12-30, the time as the fraction of a day. */
    public static DateTime fromOADate(double value) {
        if (value >= 2958466 || value <= -657435) {
            throw new ArgumentException("Not a legal OleAut date.");
        }
        long millis = (long) (value * MILLIS_PER_DAY + (value >= 0 ? 0.5 : -0.5));
        if (millis < 0) {
            millis -= (millis % MILLIS_PER_DAY) * 2;
        }
        millis += DOUBLE_DATE_OFFSET / TICKS_PER_MILLISECOND;
        return new DateTime(millis * TICKS_PER_MILLISECOND);
    }

    public double toOADate() {
        long value = ticks;
        if (value == 0) {
            return 0;
        }
        if (value < TICKS_PER_DAY) {
            value += DOUBLE_DATE_OFFSET;
        }
        long millis = (value - DOUBLE_DATE_OFFSET) / TICKS_PER_MILLISECOND;
        if (millis < 0) {
            long fraction = millis % MILLIS_PER_DAY;
            if (fraction != 0) {
                millis -= (MILLIS_PER_DAY + fraction) * 2;
            }
        }
        return (double) millis / MILLIS_PER_DAY;
    }

    /** The file time: ticks of the UTC instant from 1601-01-01. */
    public long toFileTime() {
        long value = toUniversalTime().ticks - FILE_TIME_OFFSET;
        if (value < 0) {
            throw new ArgumentOutOfRangeException(null, "Not a valid Win32 FileTime.");
        }
        return value;
    }

    /** The ticks with the kind in the top bits; a local value is stored as its UTC instant. */
    public long toBinary() {
        if (kind == KIND_LOCAL) {
            long offset = ZoneId.systemDefault().getRules()
                    .getOffset(toLocalDateTime()).getTotalSeconds() * TimeSpan.TICKS_PER_SECOND;
            long value = ticks - offset;
            if (value < 0) {
                value = TICKS_CEILING + value;
            }
            return value | LOCAL_MASK;
        }
        return ticks | ((long) kind << 62);
    }

    public static DateTime fromBinary(long data) {
        if ((data & LOCAL_MASK) != 0) {
            long value = data & 0x3FFFFFFFFFFFFFFFL;
            if (value > TICKS_CEILING - TICKS_PER_DAY) {
                value -= TICKS_CEILING;
            }
            return new DateTime(value, KIND_UTC).toLocalTime();
        }
        return new DateTime(data & 0x3FFFFFFFFFFFFFFFL, (int) ((data >>> 62) & 3));
    }

    public DateTime copy() {
        return new DateTime(ticks, kind);
    }

    /** The value as the date a property holds. */
    public DateTime toDate() {
        return copy();
    }

    /** The value as a document property takes it (a copy, as {@link #toDate()}). */
    public DateTime toPropertyValue() {
        return copy();
    }

    public DateTime toDateValue() {
        return copy();
    }

    public DateTime getDateValue() {
        return copy();
    }

    public void copyTo(DateTime other) {
        other.ticks = ticks;
        other.kind = kind;
    }

    public void cloneTo(DateTime other) {
        copyTo(other);
    }

    /** Copies this value into the other, as its callers hand it the variable that takes the value. */
    public void assignFrom(DateTime other) {
        copyTo(other);
    }

    public void assign(DateTime other) {
        other.copyTo(this);
    }

    public void setTo(DateTime other) {
        other.copyTo(this);
    }

    public int compareTo(DateTime other) {
        return Long.compare(ticks, other.ticks);
    }

    public static boolean areEqual(DateTime a, DateTime b) {
        return a.ticks == b.ticks;
    }

    public static boolean notEquals(DateTime a, DateTime b) {
        return a.ticks != b.ticks;
    }

    public static boolean notEqual(DateTime a, DateTime b) {
        return notEquals(a, b);
    }

    public static boolean isNotEqual(DateTime a, DateTime b) {
        return notEquals(a, b);
    }

    public static boolean isDifferent(DateTime a, DateTime b) {
        return notEquals(a, b);
    }

    /** The value plus the time span, of the same kind. */
    public DateTime add(TimeSpan span) {
        return new DateTime(ticks + span.getTicks(), kind);
    }

    public static boolean lessThan(DateTime a, DateTime b) {
        return a.ticks < b.ticks;
    }

    public static boolean greaterThan(DateTime a, DateTime b) {
        return a.ticks > b.ticks;
    }

    /** The value less the time span, of the same kind. */
    public static DateTime subtract(DateTime value, TimeSpan span) {
        return new DateTime(value.ticks - span.getTicks(), value.kind);
    }

    public static boolean lessThanOrEqual(DateTime a, DateTime b) {
        return a.ticks <= b.ticks;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DateTime && ((DateTime) obj).ticks == ticks;
    }

    @Override
    public int hashCode() {
        return (int) ticks ^ (int) (ticks >> 32);
    }

    public static boolean areNotEqual(DateTime a, DateTime b) {
        return notEquals(a, b);
    }

    public static boolean isEqual(DateTime a, DateTime b) {
        return areEqual(a, b);
    }

    public void setValue(DateTime other) {
        other.copyTo(this);
    }

    /** The same ticks with another kind. */
    public static DateTime specifyKind(DateTime value, int kind) {
        return new DateTime(value.ticks, checkKind(kind));
    }

    public static int daysInMonth(int year, int month) {
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
        if (year < 1 || year > 9999) {
            throw new ArgumentOutOfRangeException("year");
        }
        return LocalDate.of(year, month, 1).lengthOfMonth();
    }

    /** A copy of the value. */
    public DateTime getValue() {
        return copy();
    }

    /** The value a spreadsheet serial date past 9999-12-31 stands for: the default (minimum) value. */
    public static final DateTime invalidDate = MIN_VALUE;

    /** The value as its own copy (a date passed by value). */
    public DateTime normalized() {
        return copy();
    }

    public DateTime getDateTime() {
        return copy();
    }

    /** DateTime.ToString(format): the format in the current culture's date data. */
    public String formatPattern(String format) {
        return formatWithCulture(format, com.belvovio.watermark.internal.calendars.DateTimeFormatData.getCurrentInfo());
    }

    /** DateTime.ToString(provider): the general pattern "G" with that date data. */
    public String formatDefaultCulture(com.belvovio.watermark.internal.calendars.DateTimeFormatData info) {
        return formatWithCulture("G", info);
    }

    /**
     * DateTime.ToString(format, provider): a single letter is a standard format and stands for its
     * pattern in that date data; the rest is a custom pattern. The local offset (z, K) is that of
     * the system zone, zero for a UTC value.
     */
    /** DateTime.ToString(format, culture): formatWithCulture with the culture's date data. */
    public String format(String format, com.belvovio.watermark.internal.calendars.Culture culture) {
        return formatWithCulture(format, culture.getDateTimeFormat());
    }

    public String formatWithCulture(String format, com.belvovio.watermark.internal.calendars.DateTimeFormatData info) {
        if (format == null || format.length() == 0) {
            format = "G";
        }
        boolean[] utc = new boolean[1];
        boolean[] general = new boolean[1];
        if (format.length() == 1) {
            format = DateTimeFormat.getStandardPattern(format.charAt(0), info, utc, general, false);
        }
        DateTime value = utc[0] ? toUniversalTime() : this;
        long offsetTicks = value.kind == KIND_UTC ? 0L
                : ZoneId.systemDefault().getRules().getOffset(value.toLocalDateTime()).getTotalSeconds() * TimeSpan.TICKS_PER_SECOND;
        return DateTimeFormat.format(value, new TimeSpan(offsetTicks), format, info);
    }

    private static final java.util.regex.Pattern ISO = java.util.regex.Pattern.compile(
            "\\s*(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,7}))?)?)?(Z|[+-]\\d{2}:\\d{2})?\\s*");

    /**
     * Reads the ISO 8601 forms (yyyy-MM-dd, with THH:mm[:ss[.fffffff]] and Z or +hh:mm) as the
     * invariant culture does. A zone makes an instant: with style 16 (adjust to universal) it comes
     * back as UTC, with style 128 (round-trip kind) "Z" stays UTC and an offset becomes local time,
     * otherwise it becomes local time. Text with no zone keeps its clock time, of unspecified kind.
     * Other text throws (the other forms the platform reads are not read here).
     */
    public static DateTime parse(String text, CultureInfo culture, int styles) {
        java.util.regex.Matcher m = text == null ? null : ISO.matcher(text);
        if (m == null || !m.matches()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException(
                    "String was not recognized as a valid DateTime.");
        }
        long fraction = 0;
        if (m.group(7) != null) {
            String digits = (m.group(7) + "000000").substring(0, 7);
            fraction = Long.parseLong(digits);
        }
        DateTime local = new DateTime(
                dateTicks(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                + (m.group(4) == null ? 0 : timeTicks(Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)),
                        m.group(6) == null ? 0 : Integer.parseInt(m.group(6)), 0))
                + fraction);
        String zone = m.group(8);
        if (zone == null) {
            return local;
        }
        long offsetTicks = 0;
        if (!"Z".equals(zone)) {
            int sign = zone.charAt(0) == '-' ? -1 : 1;
            offsetTicks = sign * (Integer.parseInt(zone.substring(1, 3)) * TimeSpan.TICKS_PER_HOUR
                    + Integer.parseInt(zone.substring(4, 6)) * TimeSpan.TICKS_PER_MINUTE);
        }
        DateTime utc = new DateTime(local.ticks - offsetTicks, KIND_UTC);
        if ((styles & 16) != 0) {
            return utc;
        }
        if ((styles & 128) != 0 && "Z".equals(zone)) {
            return utc;
        }
        return utc.toLocalTime();
    }

    /**
     * The text of the value in a custom format, with the invariant culture's digits: yyyy, yy, MM,
     * M, dd, d, HH, H, mm, m, ss, s, f to fffffff (fraction digits), K (the kind: "Z" for UTC, the
     * offset for local time, nothing when unspecified), z/zz/zzz (the local offset), quoted text
     * and backslash escapes; other characters stand for themselves. Month and day names, 12-hour
     * clocks and the F (trimmed fraction) forms are culture or rule matters not written here: they
     * throw NotSupportedException.
     */
    public String format(String format) {
        LocalDateTime time = toLocalDateTime();
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i);
            int run = 1;
            while (i + run < format.length() && format.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
                case 'y':
                    b.append(run <= 2 ? pad(time.getYear() % 100, run) : pad(time.getYear(), run));
                    break;
                case 'M':
                    checkRun(c, run, 2);
                    b.append(pad(time.getMonthValue(), run));
                    break;
                case 'd':
                    checkRun(c, run, 2);
                    b.append(pad(time.getDayOfMonth(), run));
                    break;
                case 'H':
                    b.append(pad(time.getHour(), Math.min(run, 2)));
                    break;
                case 'm':
                    b.append(pad(time.getMinute(), Math.min(run, 2)));
                    break;
                case 's':
                    b.append(pad(time.getSecond(), Math.min(run, 2)));
                    break;
                case 'f': {
                    checkRun(c, run, 7);
                    String fraction = pad((int) (ticks % TimeSpan.TICKS_PER_SECOND), 7);
                    b.append(fraction, 0, run);
                    break;
                }
                case 'K':
                    if (kind == KIND_UTC) {
                        b.append('Z');
                    } else if (kind == KIND_LOCAL) {
                        b.append(offsetText(3));
                    }
                    run = 1;
                    break;
                case 'z':
                    b.append(offsetText(Math.min(run, 3)));
                    break;
                case '\'':
                case '"': {
                    int end = format.indexOf(c, i + 1);
                    if (end < 0) {
                        throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException(
                                "Cannot find a matching quote character for the character '" + c + "'.");
                    }
                    b.append(format, i + 1, end);
                    run = end - i + 1;
                    break;
                }
                case '\\':
                    if (i + 1 < format.length()) {
                        b.append(format.charAt(i + 1));
                    }
                    run = 2;
                    break;
                case 'h':
                case 't':
                case 'F':
                case 'g':
                    throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(
                            "The format specifier '" + c + "' is not supported.");
                default:
                    for (int k = 0; k < run; k++) {
                        b.append(c);
                    }
                    break;
            }
            i += run;
        }
        return b.toString();
    }

    private static void checkRun(char c, int run, int most) {
        if (run > most) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(
                    "The format specifier '" + new String(new char[] {c, c, c}) + "' is not supported.");
        }
    }

    private static String pad(int value, int digits) {
        StringBuilder b = new StringBuilder(Integer.toString(value));
        while (b.length() < digits) {
            b.insert(0, '0');
        }
        return b.toString();
    }

    /** The local offset of this value's clock time: "+h", "+hh" or "+hh:mm". */
    private String offsetText(int form) {
        int seconds = ZoneId.systemDefault().getRules().getOffset(toLocalDateTime()).getTotalSeconds();
        char sign = seconds < 0 ? '-' : '+';
        seconds = Math.abs(seconds);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (form == 1) {
            return sign + Integer.toString(hours);
        }
        if (form == 2) {
            return sign + pad(hours, 2);
        }
        return sign + pad(hours, 2) + ":" + pad(minutes, 2);
    }

    /** DateTime.ToString(format): as {@link #toString(String, Object)} with the invariant provider. */
    public String toString(String format) {
        return toString(format, null);
    }

    /** DateTime.ToString(format, provider), the provider taken as the invariant one: null or "G" is the invariant general pattern. */
    public String toString(String format, Object provider) {
        return format(format == null || format.length() == 0 || format.equals("G") ? "MM/dd/yyyy HH:mm:ss" : format);
    }

    /**
     * Reads the text in exactly the custom format, as the platform's DateTime.ParseExact does.
     * Specifiers: y (yy is 1930-2029), M (MMM, MMMM: month names), d (ddd, dddd: day names, which
     * must agree with the date), H, h, m, s, f to fffffff, F to FFFFFFF (optional digits), t/tt
     * (the AM/PM designator), z/zz/zzz (offset), K (Z or an offset, or nothing); ':' and '/' are
     * the invariant time and date separators; quoted text, backslash escapes and '%' as there; any
     * other character stands for itself. The single-character formats o, s, u and r are their
     * fixed patterns. Names come from the JDK's locale data of the provider when it is a culture,
     * else from the invariant (English) ones. Styles: 1, 2 and 4 allow leading, trailing and inner
     * white space, 8 takes 0001-01-01 instead of today where the text has no date, 16 adjusts to
     * UTC, 32 and 64 assume local or universal time where the text has no zone, 128 keeps a "Z"
     * as UTC. Text that does not match throws InvalidFormatException.
     */
    /** DateTime.ParseExact(s, format, provider): parseExact with no styles. */
    public static DateTime parseExact(String text, String format, Object provider) {
        return parseExact(text, format, provider, 0);
    }

    public static DateTime parseExact(String text, String format, Object provider, int styles) {
        if (text == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        }
        if (format == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("format");
        }
        if (format.length() == 1) {
            switch (format.charAt(0)) {
                case 'o':
                case 'O':
                    format = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK";
                    break;
                case 's':
                    format = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
                    break;
                case 'u':
                    format = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
                    break;
                case 'r':
                case 'R':
                    format = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
                    provider = null;
                    break;
                default:
                    throw badDate();
            }
        }
        java.util.Locale locale = provider instanceof CultureInfo && ((CultureInfo) provider).getLcid() != 127
                ? ((CultureInfo) provider).getLocale() : java.util.Locale.US;
        return new ExactParser(text, format, java.text.DateFormatSymbols.getInstance(locale), styles).parse();
    }

    private static RuntimeException badDate() {
        return new com.belvovio.watermark.internal.exceptions.InvalidFormatException(
                "String was not recognized as a valid DateTime.");
    }

    /** The state of one parseExact call. */
    private static final class ExactParser {
        private final String text;
        private final String format;
        private final java.text.DateFormatSymbols names;
        private final int styles;
        private int pos;
        private int year = -1;
        private int month = -1;
        private int day = -1;
        private int dayOfWeek = -1;
        private int hour;
        private int minute;
        private int second;
        private long fraction;
        private int designator = -1;
        private boolean twelveHour;
        private Long offset;
        private boolean zulu;

        ExactParser(String text, String format, java.text.DateFormatSymbols names, int styles) {
            this.text = text;
            this.format = format;
            this.names = names;
            this.styles = styles;
        }

        DateTime parse() {
            if ((styles & 1) != 0) {
                skipWhite();
            }
            int i = 0;
            while (i < format.length()) {
                char c = format.charAt(i);
                int run = 1;
                if ("yMdHhmsfFtz".indexOf(c) >= 0) {
                    while (i + run < format.length() && format.charAt(i + run) == c) {
                        run++;
                    }
                }
                if ((styles & 4) != 0 && !Character.isWhitespace(c)) {
                    skipWhite();
                }
                switch (c) {
                    case 'y':
                        int start = pos;
                        int y = run <= 2 ? number(run == 1 ? 1 : 2, 2) : number(run, Math.max(run, 4));
                        year = run <= 2 && pos - start <= 2 ? (y <= 29 ? 2000 + y : 1900 + y) : y;
                        break;
                    case 'M':
                        month = run <= 2 ? number(run, 2) : name(run == 3 ? names.getShortMonths() : names.getMonths()) + 1;
                        break;
                    case 'd':
                        if (run <= 2) {
                            day = number(run, 2);
                        } else {
                            // JDK day names are indexed 1 (Sunday) to 7.
                            dayOfWeek = name(run == 3 ? names.getShortWeekdays() : names.getWeekdays()) - 1;
                        }
                        break;
                    case 'H':
                        hour = number(run == 1 ? 1 : 2, 2);
                        twelveHour = false;
                        break;
                    case 'h':
                        hour = number(run == 1 ? 1 : 2, 2);
                        twelveHour = true;
                        break;
                    case 'm':
                        minute = number(run == 1 ? 1 : 2, 2);
                        break;
                    case 's':
                        second = number(run == 1 ? 1 : 2, 2);
                        break;
                    case 'f':
                    case 'F':
                        if (run > 7) {
                            throw badDate();
                        }
                        int digitsStart = pos;
                        int value = number(c == 'f' ? run : 0, run);
                        fraction = value * pow10(7 - (pos - digitsStart));
                        break;
                    case 't':
                        designator = designator(run);
                        break;
                    case 'z':
                        offset = offset(run >= 3, run == 1 ? 1 : 2);
                        break;
                    case 'K':
                        if (pos < text.length() && text.charAt(pos) == 'Z') {
                            pos++;
                            zulu = true;
                            offset = 0L;
                        } else if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                            offset = offset(true, 2);
                        }
                        break;
                    case ':':
                        literal(':');
                        break;
                    case '/':
                        literal('/');
                        break;
                    case '\'':
                    case '"':
                        int close = format.indexOf(c, i + 1);
                        if (close < 0) {
                            throw badDate();
                        }
                        for (int k = i + 1; k < close; k++) {
                            literal(format.charAt(k));
                        }
                        run = close - i + 1;
                        break;
                    case '\\':
                    case '%':
                        if (i + 1 >= format.length()) {
                            throw badDate();
                        }
                        if (c == '\\') {
                            literal(format.charAt(i + 1));
                            run = 2;
                        } else {
                            // '%' makes the next character a one-character specifier.
                            i++;
                            continue;
                        }
                        break;
                    default:
                        if (Character.isWhitespace(c)) {
                            if (pos >= text.length() || !Character.isWhitespace(text.charAt(pos))) {
                                if ((styles & 4) == 0) {
                                    throw badDate();
                                }
                            } else {
                                pos++;
                            }
                            if ((styles & 4) != 0) {
                                skipWhite();
                            }
                        } else {
                            literal(c);
                        }
                        break;
                }
                i += run;
            }
            if ((styles & 2) != 0 || (styles & 4) != 0) {
                skipWhite();
            }
            if (pos != text.length()) {
                throw badDate();
            }
            return build();
        }

        private DateTime build() {
            if (year == -1 || month == -1 || day == -1) {
                LocalDate today = LocalDate.now();
                if (month == -1 && day == -1) {
                    if (year == -1) {
                        boolean noToday = (styles & 8) != 0;
                        year = noToday ? 1 : today.getYear();
                        month = noToday ? 1 : today.getMonthValue();
                        day = noToday ? 1 : today.getDayOfMonth();
                    } else {
                        month = 1;
                        day = 1;
                    }
                } else {
                    if (year == -1) {
                        year = (styles & 8) != 0 ? 1 : today.getYear();
                    }
                    if (month == -1) {
                        month = 1;
                    }
                    if (day == -1) {
                        day = 1;
                    }
                }
            }
            if (designator >= 0) {
                if (hour > 12) {
                    throw badDate();
                }
                hour = hour % 12 + (designator == 1 ? 12 : 0);
            } else if (twelveHour && hour > 12) {
                throw badDate();
            }
            long ticks;
            try {
                ticks = dateTicks(year, month, day) + timeTicks(hour, minute, second, 0) + fraction;
            } catch (RuntimeException e) {
                throw badDate();
            }
            if (dayOfWeek >= 0 && LocalDate.of(year, month, day).getDayOfWeek().getValue() % 7 != dayOfWeek) {
                throw badDate();
            }
            boolean toUniversal = (styles & 16) != 0;
            if (offset == null) {
                if ((styles & 64) != 0) {
                    DateTime utc = new DateTime(ticks, KIND_UTC);
                    return toUniversal ? utc : utc.toLocalTime();
                }
                if ((styles & 32) != 0) {
                    DateTime local = new DateTime(ticks, KIND_LOCAL);
                    return toUniversal ? local.toUniversalTime() : local;
                }
                return new DateTime(ticks);
            }
            DateTime utc = new DateTime(ticks - offset, KIND_UTC);
            if (toUniversal || ((styles & 128) != 0 && zulu)) {
                return utc;
            }
            return utc.toLocalTime();
        }

        private void skipWhite() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private void literal(char c) {
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw badDate();
            }
            pos++;
        }

        /** A run of at least min and at most max ASCII digits. */
        private int number(int min, int max) {
            int value = 0;
            int count = 0;
            while (count < max && pos < text.length() && text.charAt(pos) >= '0' && text.charAt(pos) <= '9') {
                value = value * 10 + (text.charAt(pos++) - '0');
                count++;
            }
            if (count < min) {
                throw badDate();
            }
            return value;
        }

        /** The index of the longest name that the text continues with (case-insensitive). */
        private int name(String[] candidates) {
            int best = -1;
            int bestLength = 0;
            for (int k = 0; k < candidates.length; k++) {
                String candidate = candidates[k];
                if (candidate != null && candidate.length() > bestLength
                        && text.regionMatches(true, pos, candidate, 0, candidate.length())) {
                    best = k;
                    bestLength = candidate.length();
                }
            }
            if (best < 0) {
                throw badDate();
            }
            pos += bestLength;
            return best;
        }

        /** 0 for AM, 1 for PM: the whole designator, or its first letter for t. */
        private int designator(int run) {
            String[] marks = names.getAmPmStrings();
            for (int k = 0; k < 2; k++) {
                String mark = run == 1 ? marks[k].substring(0, 1) : marks[k];
                if (text.regionMatches(true, pos, mark, 0, mark.length())) {
                    pos += mark.length();
                    return k;
                }
            }
            throw badDate();
        }

        /** A signed offset: hours (one or two digits), and with minutes ":mm" when full. */
        private long offset(boolean full, int minHourDigits) {
            if (pos >= text.length() || (text.charAt(pos) != '+' && text.charAt(pos) != '-')) {
                throw badDate();
            }
            int sign = text.charAt(pos++) == '-' ? -1 : 1;
            int hours = number(full ? 2 : minHourDigits, 2);
            int minutes = 0;
            if (full) {
                if (pos < text.length() && text.charAt(pos) == ':') {
                    pos++;
                }
                minutes = number(2, 2);
            }
            if (hours > 14 || minutes > 59) {
                throw badDate();
            }
            return sign * (hours * TimeSpan.TICKS_PER_HOUR + minutes * TimeSpan.TICKS_PER_MINUTE);
        }

        private static long pow10(int n) {
            long result = 1;
            for (int k = 0; k < n; k++) {
                result *= 10;
            }
            return result;
        }
    }

    /** DateTime.ToUniversalTime() under the short name its callers use. */
    public DateTime aVM() {
        return toUniversalTime();
    }

    /**
     * The instant on the UTC scale, under the second short name its caller uses: it subtracts the
     * ticks of a UTC value (an alarm's absolute trigger) from these, so both stand on that scale.
     */
    public DateTime aVL() {
        return toUniversalTime();
    }

    /** Copies the value into the other (the copy of a date passed by value). */
    public void P(DateTime other) {
        copyTo(other);
    }

    /** DateTime.DayOfWeek: 0 for Sunday to 6 for Saturday. */
    public int getDayOfWeek() {
        return toLocalDateTime().getDayOfWeek().getValue() % 7;
    }

    /** DateTime.ToLongDateString(), as the invariant culture writes it ("dddd, dd MMMM yyyy"). */
    public String toLongDateString() {
        return format("dddd, dd MMMM yyyy");
    }

    /** DateTime equality (the == operator). */
    public static boolean equalsDate(DateTime a, DateTime b) {
        return areEqual(a, b);
    }
}

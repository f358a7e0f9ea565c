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
}

/*
 * Reads date parts by passing a DateTime's ticks to CalendarMath, with a single era and a month
 * setting fixed at construction. createValue hands its fields straight to the DateTime
 * constructor, so the year, month and day it takes are the DateTime's own. The kind value defaults
 * lazily to 2029, and setKind limits it to 99 through 9999.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.core.api.system.internal.tables.CalendarMath;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class HijriCalendar extends Calendar2 {
    int month;
    public static int defaultEra = 1;

    public HijriCalendar() {
        this(1);
    }

    public HijriCalendar(final int month) {
        // Anything outside 1 to 12 is rejected, with the argument reported as "type".
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("type");
        }
        this.month = month;
    }

    public int getMonth() {
        return this.month;
    }

    @Override
    public int[] getComponents() {
        return new int[]{1};
    }

    @Override
    public DateTime getMinValue() {
        return DateTime.minValue.copy(); // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }

    @Override
    public DateTime getMaxValue() {
        return DateTime.maxValue.copy(); // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }

    @Override
    public int getKind() {
        // -1 marks the kind as unset, and the first read stores 2029.
        if (this.kind == -1) {
            this.kind = 2029;
        }
        return this.kind;
    }

    @Override
    public void setKind(final int kind) {
        super.checkWritable();
        // This check runs after checkWritable, and both ends, 99 and 9999, are allowed.
        if (kind < 99 || kind > 9999) {
            throw new ArgumentOutOfRangeException("year");
        }
        this.kind = kind;
    }

    @Override
    public int getDayOfMonth(final DateTime time) {
        return CalendarMath.getDatePart(time.getTicks(), 3);
    }

    @Override
    public int getDayOfWeek(final DateTime time) {
        // Takes the whole-day count from tick 0, adds one, and reduces it modulo 7. Tick 0 gives
        // num 1, so the result is 1, and each later day advances by one, wrapping from 6 to 0.
        long num = time.getTicks() / 864000000000L + 1L;
        return (int)(num % 7L);
    }

    @Override
    public int getEra(final DateTime time) {
        return 1;
    }

    @Override
    public int getMonth(final DateTime time) {
        return CalendarMath.getDatePart(time.getTicks(), 2);
    }

    @Override
    public int getYear(final DateTime time) {
        return CalendarMath.getDatePart(time.getTicks(), 0);
    }

    @Override
    public DateTime createValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond, final int era) {
        // Era 0 is accepted alongside 1, the only id getComponents lists, and any other era
        // throws.
        if (era == 0 || era == 1) {
            return new DateTime(year, month, day, hour, minute, second, millisecond);
        }
        throw new ArgumentOutOfRangeException("era");
    }

    @Override
    public int getYear() {
        return 1;
    }

    @Override
    public Object deepClone() {
        // The copy takes both the month given at construction and the current kind.
        final HijriCalendar hijriCalendar = new HijriCalendar(this.getMonth());
        hijriCalendar.setKind(this.getKind());
        return hijriCalendar;
    }
}

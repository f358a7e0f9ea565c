/*
 * Calendar2 subclass that hands each date query and date construction to one EraCalendar built
 * over this calendar and the shared CalendarMath instance, keeping only its kind value locally
 * with a lazy default.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.core.api.system.internal.tables.CalendarMath;
import com.belvovio.watermark.internal.core.api.system.internal.tables.EraCalendar;
import com.belvovio.watermark.internal.system.DateTime;

public class GregorianCalendar2 extends Calendar2 {
    public static int defaultEra = 1;

    /**
     * Created per instance with this calendar passed in; era ids, the maximum year and every date
     * field come from it.
     */
    EraCalendar calendarHelper = new EraCalendar(this, CalendarMath.getInstance());

    @Override
    public int[] getComponents() {
        return calendarHelper.getEraIds();
    }

    @Override
    public DateTime getMinValue() {
        return DateTime.MIN_VALUE.copy();
    }

    @Override
    public DateTime getMaxValue() {
        return DateTime.MAX_VALUE.copy();
    }

    /**
     * A kind of -1 is treated as unset: the first read stores 2572 and returns it, and later reads
     * return the stored value.
     */
    @Override
    public int getKind() {
        if (kind == -1) {
            kind = 2572;
        }
        return kind;
    }

    @Override
    public void setKind(int value) {
        super.checkWritable();
        // checkWritable runs first, so a rejected write fails before this test; accepted values
        // run from 99 to the helper's maximum year inclusive.
        if (value < 99 || value > this.calendarHelper.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        kind = value;
    }

    @Override
    public int getDayOfMonth(DateTime time) {
        return calendarHelper.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(DateTime time) {
        return calendarHelper.getDayOfWeek(time);
    }

    @Override
    public int getEra(DateTime time) {
        return calendarHelper.getEra(time);
    }

    @Override
    public int getMonth(DateTime time) {
        return calendarHelper.getMonth(time);
    }

    @Override
    public int getYear(DateTime time) {
        return calendarHelper.getYear(time);
    }

    @Override
    public DateTime createValue(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return calendarHelper.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int getYear() {
        return defaultEra;
    }

    @Override
    public Object deepClone() {
        GregorianCalendar2 calendar = new GregorianCalendar2();
        // The copy gets its kind through setKind, so the copied value passes the same writability
        // and range checks as a caller's value would.
        calendar.setKind(getKind());
        return calendar;
    }
}

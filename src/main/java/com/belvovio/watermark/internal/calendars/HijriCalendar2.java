/*
 * Implements an arithmetic lunar calendar on DateTime ticks, with years of 354 or 355 days in
 * 30-year cycles and twelve months that alternate 30 and 29 days. To build a date,
 * getYearStartDays and the cumulative monthStartDays table turn year, month and day into an
 * absolute day count, which is then scaled to ticks. To read a date, getDatePart goes the other
 * way: it estimates the year from the day count, corrects it by a year, then walks the month
 * table. hijriAdjustment is subtracted when building and added when reading, so the two directions
 * stay inverse.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class HijriCalendar2 extends Calendar2
{
    static final DateTime maxSupportedDate;
    static final DateTime minSupportedDate;
    /**
     * Day offset of each month's first day within the year, e.g. month 3 starts 30 + 29 = 59 days
     * in; the last entry, 355, is a leap year's length.
     */
    static final int[] monthStartDays;
    private int hijriAdjustment;
    
    public HijriCalendar2() {
        this.hijriAdjustment = 0;
    }
    
    @Override
    public int[] getComponents() {
        return new int[] { 1 };
    }
    
    public int getHijriAdjustment() {
        return this.hijriAdjustment;
    }
    
    public void setHijriAdjustment(final int hijriAdjustment) {
        // The range check runs before checkWritable, so an out-of-range value fails with
        // ArgumentOutOfRangeException in any state.
        if (hijriAdjustment < -2 || hijriAdjustment > 2) {
            throw new ArgumentOutOfRangeException("HijriAdjustment");
        }
        super.checkWritable();
        this.hijriAdjustment = hijriAdjustment;
    }
    
    @Override
    public DateTime getMinValue() {
        return HijriCalendar2.minSupportedDate; // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }
    
    @Override
    public DateTime getMaxValue() {
        return HijriCalendar2.maxSupportedDate; // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }
    
    @Override
    public int getKind() {
        if (this.kind == -1) {
            this.kind = 1451;
        }
        return this.kind;
    }
    
    @Override
    public void setKind(final int kind) {
        super.checkWritable();
        if (kind < 99 || kind > 9666) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.kind = kind;
    }
    
    @Override
    public int getDayOfMonth(final DateTime dateTime) {
        return getDatePart(dateTime.getTicks(), 3);
    }
    
    @Override
    public int getDayOfWeek(final DateTime dateTime) {
        // Whole days since tick zero, plus one, mod 7: day zero gives 1.
        return (int)(dateTime.getTicks() / 864000000000L + 1L) % 7;
    }
    
    public int getDaysInMonth(final int year, final int month, final int era) {
        checkMonth(year, month, era);
        // Only month 12 depends on the year, with 30 days in a leap year and 29 otherwise; other
        // months give 30 when odd and 29 when even.
        if (month == 12) {
            if (!this.isLeapYear(year, 0)) {
                return 29;
            }
            return 30;
        }
        else {
            if (month % 2 != 1) {
                return 29;
            }
            return 30;
        }
    }
    
    public int getDaysInYear(final int year, final int era) {
        checkYear(year, era);
        if (!this.isLeapYear(year, 0)) {
            return 354;
        }
        return 355;
    }
    
    @Override
    public int getEra(final DateTime dateTime) {
        checkTicks(dateTime.getTicks());
        return 1;
    }
    
    @Override
    public int getMonth(final DateTime dateTime) {
        return getDatePart(dateTime.getTicks(), 2);
    }

    @Override
    public int getYear(final DateTime dateTime) {
        return getDatePart(dateTime.getTicks(), 0);
    }
    
    public boolean isLeapYear(final int year, final int era) {
        checkYear(year, era);
        // 11 and 30 share no factor, so each 30 consecutive years hit every residue once and
        // exactly 11 are leap years; year 2 gives 36 % 30 = 6, leap, and year 1 gives 25, not
        // leap.
        return (11 * year + 14) % 30 < 11;
    }
    
    @Override
    public DateTime createValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond, final int era) {
        final int daysInMonth = this.getDaysInMonth(year, month, era);
        if (day < 1 || day > daysInMonth) {
            throw new ArgumentOutOfRangeException("day");
        }
        final long absoluteDate = this.getAbsoluteDate(year, month, day);
        if (absoluteDate < 0L) {
            throw new ArgumentOutOfRangeException(null);
        }
        return new DateTime(absoluteDate * 864000000000L + Calendar2.toTicks(hour, minute, second, millisecond));
    }

    @Override
    public int getYear() {
        return 1;
    }
    
    @Override
    public Object deepClone() {
        final HijriCalendar2 hijriCalendar2 = new HijriCalendar2();
        // Copies go through the setters, so their range and checkWritable rules apply to the new
        // instance.
        hijriCalendar2.setHijriAdjustment(this.getHijriAdjustment());
        hijriCalendar2.setKind(this.getKind());
        return hijriCalendar2;
    }
    
    private static void checkEra(final int era) {
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }
    }
    
    private static void checkTicks(final long ticks) {
        if (ticks < HijriCalendar2.minSupportedDate.getTicks() || ticks > HijriCalendar2.maxSupportedDate.getTicks()) {
            throw new ArgumentOutOfRangeException("time");
        }
    }
    
    private static void checkMonth(final int year, final int month, final int era) {
        checkYear(year, era);
        if (year == 9666 && month > 4) {
            throw new ArgumentOutOfRangeException("month");
        }
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
    }
    
    private static void checkYear(final int year, final int era) {
        checkEra(era);
        if (year < 1 || year > 9666) {
            throw new ArgumentOutOfRangeException("year");
        }
    }
    
    // Years run in 30-year cycles of 10631 days each
    private long getYearStartDays(final int year) {
        // A cycle is 30 * 354 + 11 = 10631 days and cycleStartYear is a multiple of 30, so the
        // division is exact and year 1 starts at day 227013. The loop adds the earlier years of
        // the same cycle by position 1..29, which is valid because the leap rule repeats every 30
        // years: year 3 starts at 227013 + 354 + 355 = 227722.
        final int cycleStartYear = (year - 1) / 30 * 30;
        long days = cycleStartYear * 10631L / 30L + 227013L;
        for (int i = year - cycleStartYear - 1; i > 0; --i) {
            days += 354 + (this.isLeapYear(i, 0) ? 1 : 0);
        }
        return days;
    }
    
    private long getAbsoluteDate(final int year, final int month, final int day) {
        return this.getYearStartDays(year) + HijriCalendar2.monthStartDays[month - 1] + day - 1L - this.getHijriAdjustment();
    }
    
    private int getDatePart(final long ticks, final int part) {
        checkTicks(ticks);
        // The +1 makes the day 1-based against getYearStartDays, undoing the day - 1 in
        // getAbsoluteDate.
        final long absoluteDay = ticks / 864000000000L + 1L + this.getHijriAdjustment();
        final int estimatedYear = (int)((absoluteDay - 227013L) * 30L / 10631L) + 1;
        long yearStartDays = this.getYearStartDays(estimatedYear);
        final int daysInYear = this.getDaysInYear(estimatedYear, 0);
        int year = estimatedYear;
        if (absoluteDay < yearStartDays) {
            yearStartDays -= daysInYear;
            year = estimatedYear - 1;
        }
        else if (absoluteDay == yearStartDays) {
            // A day equal to the year start would be day 0 of the estimate, which is the last day
            // of the previous year.
            year = estimatedYear - 1;
            yearStartDays -= getDaysInYear(year, 0);
        }
        else if (absoluteDay > yearStartDays + daysInYear) {
            yearStartDays += daysInYear;
            year = estimatedYear + 1;
        }
        if (part == 0) {
            return year;
        }
        int month = 1;
        final long dayOfYear = absoluteDay - yearStartDays;
        if (part == 1) {
            return (int)(dayOfYear & -1L);
        }
        // Passes every month starting before dayOfYear, then steps back; dayOfYear 31 passes
        // starts 0 and 30, stops at 59, and gives month 2, day 31 - 30 = 1.
        while (month <= 12 && dayOfYear > HijriCalendar2.monthStartDays[month - 1]) {
            ++month;
        }
        --month;
        if (part == 2) {
            return month;
        }
        final int dayOfMonth = (int)(dayOfYear & -1L) - HijriCalendar2.monthStartDays[month - 1];
        if (part != 3) {
            throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
        }
        return dayOfMonth;
    }
    
    static {
        maxSupportedDate = DateTime.MAX_VALUE.copy();
        minSupportedDate = new DateTime(622, 7, 18);
        monthStartDays = new int[] { 0, 30, 59, 89, 118, 148, 177, 207, 236, 266, 295, 325, 355 };
    }
}

/*
 * A lunar calendar driven by a per-year table from CalendarMath covering years 1318 to 1450. Each
 * row holds the year's month lengths as bits and the Gregorian date the year begins. Reading a
 * part of a DateTime goes through getPart: it first checks the ticks against minDate and maxDate,
 * then decodeDate finds the row whose start is not after the time and walks that row's month bits.
 * Building a value runs the other way: the month bits give a day offset from the year's start,
 * that date becomes an absolute day through CalendarMath, and the absolute day becomes ticks.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.core.api.system.internal.tables.CalendarMath;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class UmmalquraCalendar extends Calendar2
{
    // Per year from 1318: month length bits, then the Gregorian year, month and day the year starts on
    private static final int[][] yearData = CalendarMath.getLunarYearData();
    static DateTime minDate = new DateTime(1900, 4, 30);
    static DateTime maxDate;
    
    static
    {
        // The base time is 23:59:59.999 on 2029-05-13. Adding 9999 more ticks lets times slightly
        // after that millisecond still pass the upper bound in validateTicks.
        DateTime dt = new DateTime(2029, 5, 13, 23, 59, 59, 999);
        long ticks = dt.getTicks() + 9999;
        maxDate = new DateTime(ticks);
    }
    
    @Override
    public int[] getComponents()
    {
        return new int[] { 1 };
    }

    @Override
    public DateTime getMinValue()
    {
        return UmmalquraCalendar.minDate; // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }

    @Override
    public DateTime getMaxValue()
    {
        return UmmalquraCalendar.maxDate; // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }

    @Override
    public int getKind()
    {
        // An unset kind (-1) becomes 1451 on its first read.
        if (super.kind == -1)
        {
            super.kind = 1451;
        }
        return super.kind;
    }

    @Override
    public void setKind(int value)
    {
        // The condition groups as (value != 99 && value < 1318) || value > 1450, so 99 and 1318
        // through 1450 pass. The range is checked before checkWritable.
        if (value != 99 && value < 1318 || value > 1450)
        {
            throw new ArgumentOutOfRangeException("value");
        }
        super.checkWritable();
        super.kind = value;
    }

    @Override
    public int getDayOfMonth(final DateTime time)
    {
        return this.getPart(time, 3);
    }

    @Override
    public int getDayOfWeek(final DateTime time)
    {
        // Adds one to the whole-day count and takes it modulo 7, so day 0 maps to 1.
        long num = time.getTicks() / 864000000000L + 1L;
        return (int)(num % 7L);
    }

    public int getDaysInMonth(final int year, final int month, final int era)
    {
        validateYearMonthDay(year, month, era);
        // Bit (month - 1) of the year's first entry is set for 30-day months
        byte num = 29;
        // The shift binds looser than the subtraction, so month 3 tests mask 1 << 2 = 4. A month
        // has 29 days unless its bit is set.
        if ((UmmalquraCalendar.yearData[year - 1318][0] & 1 << month - 1) != 0)
            num = 30;
        return num;
    }

    @Override
    public int getEra(final DateTime time)
    {
        long ticks = time.getTicks();
        // Out-of-range times throw here even though the era returned is always 1.
        UmmalquraCalendar.validateTicks(ticks);
        return 1;
    }

    @Override
    public int getMonth(final DateTime time)
    {
        return this.getPart(time, 2);
    }

    @Override
    public int getYear(final DateTime time)
    {
        return this.getPart(time, 0);
    }

    @Override
    public DateTime createValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond, final int era)
    {
        // Days 1 to 29 exist in every month, so for them only year, month and era are checked. Any
        // other day is tested against the real month length: day 30 passes only in a month whose
        // bit is set, and day 0 or 31 always throws.
        if (day < 1 || day > 29)
        {
            int daysInMonth = this.getDaysInMonth(year, month, era);
            if (day < 1 || day > daysInMonth)
            {
                throw new ArgumentOutOfRangeException("day");
            }
        }
        else
        {
            UmmalquraCalendar.validateYearMonthDay(year, month, era);
        }
        long absoluteDate = getAbsoluteDate(year, month, day);
        // A negative absolute day count cannot become a tick value, so it is rejected.
        if (absoluteDate >= 0L)
        {
            // Multiplies the absolute day number by this constant and adds the time-of-day ticks
            // from toTicks to get the tick count.
            return new DateTime(absoluteDate * 864000000000L + Calendar2.toTicks(hour, minute, second, millisecond));
        }
        throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
    }

    @Override
    public int getYear()
    {
        return 1;
    }

    @Override
    public Object deepClone()
    {
        final UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar();
        ummalquraCalendar.setKind(this.getKind());
        return ummalquraCalendar;
    }
    
    static void validateEra(final int era)
    {
        if (era < 0 || era > 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
    }

    static void validateTicks(final long ticks)
    {
        // Both limits are inclusive, so minDate and maxDate themselves pass.
        if (UmmalquraCalendar.maxDate.getTicks() < ticks || UmmalquraCalendar.minDate.getTicks() > ticks)
        {
            throw new ArgumentOutOfRangeException("time");
        }
    }

    static void validateYearMonthDay(final int year, final int month, final int era)
    {
        UmmalquraCalendar.validateYearEra(year, era);
        if (month < 1 || month > 12)
        {
            throw new ArgumentOutOfRangeException("month");
        }
    }

    static void validateYearEra(final int year, final int era)
    {
        UmmalquraCalendar.validateEra(era);
        if (year < 1318 || year > 1450)
        {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    private static void decodeDate(final DateTime time, final int[] year, final int[] month, final int[] day)
    {
        // The first guess at the row is the number of days since minDate divided by 355. Because
        // of the pre-increment below, the first row tested is one past this guess.
        int yearIndex = (int)((time.getTicks() - UmmalquraCalendar.minDate.getTicks()) / 864000000000L) / 355;
        
        // Steps forward while the time is after the start of the next row, and stops at the first
        // row whose start is at or after the time.
        while (time.compareTo(toDate(UmmalquraCalendar.yearData[++yearIndex])) > 0)
        {
        }
        // If the time is not exactly that row's start, it belongs to the previous year, so the
        // index steps back by one.
        if (time.compareTo(toDate(UmmalquraCalendar.yearData[yearIndex])) != 0)
        {
            --yearIndex;
        }
        TimeSpan timeOfDay = time.subtract(toDate(UmmalquraCalendar.yearData[yearIndex]));
        year[0] = yearIndex + 1318;
        month[0] = 1;
        day[0] = 1;
        double remainingDays = timeOfDay.getTotalDays();
        int lunarCalenderData = UmmalquraCalendar.yearData[yearIndex][0];
        // Bit 0 gives month 1's length, and each shift exposes the next month's bit. For example,
        // 45.5 remaining days with month 1 at 30 days and month 2 at 29 leaves 15.5 after one
        // step, which gives month 2, day 1 + 15 = 16.
        int daysInMonth = 29 + (lunarCalenderData & 0x1);
        while (remainingDays >= daysInMonth)
        {
            remainingDays -= daysInMonth;
            lunarCalenderData >>= 1;
            daysInMonth = 29 + (lunarCalenderData & 0x1);
            month[0]++;
        }
        // The cast truncates, dropping the time-of-day fraction so the day stays a whole number.
        day[0] += (int)remainingDays;
    }

    private static void getDateFromDayOfYear(final int year, final int month, final int day, final int[] gregorianYear, final int[] gregorianMonth, final int[] gregorianDay)
    {
        // Starts from day - 1 and adds the length of each earlier month. For month 3, day 5 with
        // months of 30 and 29 days, that gives 4 + 30 + 29 = 63 days after the year's start.
        int dayOffset = day - 1;
        final int yearIndex = year - 1318;
        
        final DateTime value = toDate(UmmalquraCalendar.yearData[yearIndex]);
        int monthBits = UmmalquraCalendar.yearData[yearIndex][0];
        for (int i = 1; i < month; ++i)
        {
            dayOffset += 29 + (monthBits & 0x1);
            monthBits >>= 1;
        }
        
        DateTime result = value.addDays(dayOffset);
        gregorianYear[0] = result.getYear();
        gregorianMonth[0] = result.getMonth();
        gregorianDay[0] = result.getDay();
    }

    private static long getAbsoluteDate(final int year, final int month, final int day)
    {
        final int[] gregorianYear = new int[1];
        final int[] gregorianMonth = new int[1];
        final int[] gregorianDay = new int[1];
        getDateFromDayOfYear(year, month, day, gregorianYear, gregorianMonth, gregorianDay);
        // Converting through the Gregorian date lets CalendarMath's absolute-day rule be reused.
        return CalendarMath.getAbsoluteDate(gregorianYear[0], gregorianMonth[0], gregorianDay[0]);
    }

    int getPart(final DateTime time, final int part)
    {
        final int[] yearOut = new int[1];
        final int[] monthOut = new int[1];
        final int[] dayOut = new int[1];
        // The range is checked before decoding, because decodeDate indexes the year table from the
        // time's distance to minDate.
        validateTicks(time.getTicks());
        decodeDate(time, yearOut, monthOut, dayOut);
        final int year = yearOut[0];
        final int month = monthOut[0];
        final int day = dayOut[0];
        switch (part)
        {
            case 0:
                return year;
            case 2:
                return month;
            case 3:
                return day;
            case 1:
                // Day of year is the difference in absolute days from the year's first day plus
                // one, so the first day of the year gives 1.
                return (int)(getAbsoluteDate(year, month, day) - getAbsoluteDate(year, 1, 1) + 1L);
            default:
                throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
        }
    }
    
    private static DateTime toDate(final int[] array)
    {
        // Uses entries 1 to 3 of a row and skips the month-length bits held in entry 0.
        return new DateTime(array[1], array[2], array[3]);
    }
}

package com.belvovio.watermark.internal.core.api.system.internal.tables;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.DateTime;

/**
 * Gregorian date arithmetic on ticks (100 ns units from 1 January of year 1) and the era tables of
 * the calendars that count Gregorian years from another start.
 */
public final class CalendarMath
{
    private CalendarMath()
    {
    }

    /**
     * Days before each month of a common year; entry 12 is the length of the year.
     */
    public static final int[] daysToMonth365 = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };

    /**
     * Days before each month of a leap year; entry 12 is the length of the year.
     */
    public static final int[] daysToMonth366 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366 };

    private static final long TICKS_PER_DAY = 864000000000L;

    /**
     * The Korean calendar: the Gregorian year plus 2333 (Gregorian 2001 is Korean 4334).
     */
    public static Era[] getGregorianEras()
    {
        return new Era[] { new Era(1, 1, 1, 1, -2333, 2334, 12332) };
    }

    /**
     * The Thai Buddhist calendar: the Gregorian year plus 543.
     */
    public static Era[] getInstance()
    {
        return new Era[] { new Era(1, 1, 1, 1, -543, 544, 10542) };
    }

    /**
     * The Taiwan calendar: years counted from 1912, so the Gregorian year less 1911.
     */
    public static Era[] getEraInfo()
    {
        return new Era[] { new Era(1, 1912, 1, 1, 1911, 1, 8088) };
    }

    /**
     * The Japanese calendar from Meiji to Heisei, latest era first: each era counts its years from
     * its own start.
     */
    public static Era[] getJapaneseEras()
    {
        return new Era[] {
                new Era(4, 1989, 1, 8, 1988, 1, 8011),
                new Era(3, 1926, 12, 25, 1925, 1, 64),
                new Era(2, 1912, 7, 30, 1911, 1, 15),
                new Era(1, 1868, 1, 1, 1867, 1, 45) };
    }

    /**
     * One part of the Gregorian date of ticks: 0 = year, 1 = day of year, 2 = month, 3 = day of
     * month.
     */
    public static int getDatePart(long ticks, int part)
    {
        int days = (int) (ticks / TICKS_PER_DAY);
        // 146097 days in 400 years, 36524 in 100, 1461 in 4 and 365 in one.
        int y400 = days / 146097;
        days -= y400 * 146097;
        int y100 = days / 36524;
        // The last day of a 400-year cycle belongs to its fourth century.
        if (y100 == 4)
        {
            y100 = 3;
        }
        days -= y100 * 36524;
        int y4 = days / 1461;
        days -= y4 * 1461;
        int y1 = days / 365;
        // The last day of a 4-year group is the leap day of its fourth year.
        if (y1 == 4)
        {
            y1 = 3;
        }
        if (part == 0)
        {
            return y400 * 400 + y100 * 100 + y4 * 4 + y1 + 1;
        }
        days -= y1 * 365;
        if (part == 1)
        {
            return days + 1;
        }
        boolean leapYear = y1 == 3 && (y4 != 24 || y100 == 3);
        int[] daysToMonth = leapYear ? daysToMonth366 : daysToMonth365;
        int month = (days >> 6) + 1;
        while (days >= daysToMonth[month])
        {
            month++;
        }
        if (part == 2)
        {
            return month;
        }
        return days - daysToMonth[month - 1] + 1;
    }

    /**
     * Throws unless ticks lie within the two bounds, which may come in either order.
     */
    public static void validate(long ticks, DateTime bound1, DateTime bound2)
    {
        long low = Math.min(bound1.getTicks(), bound2.getTicks());
        long high = Math.max(bound1.getTicks(), bound2.getTicks());
        if (ticks < low || ticks > high)
        {
            throw new ArgumentOutOfRangeException("time");
        }
    }
}

package com.belvovio.watermark.internal.core.api.system.internal.tables;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.DateTime;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;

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
     * Days from 1 January of year 1 to the given Gregorian date.
     */
    public static long getAbsoluteDate(int year, int month, int day)
    {
        return EraCalendar.dateToDays(year, month, day);
    }

    /**
     * The Umm al-Qura years 1318 to 1451, one row each: the month lengths as bits (bit m - 1 set
     * for a 30-day month m), then the Gregorian year, month and day that the year starts on. The
     * JDK's Umm al-Qura calendar data gives them.
     */
    public static int[][] getLunarYearData()
    {
        int[][] years = new int[1451 - 1318 + 1][];
        for (int year = 1318; year <= 1451; year++)
        {
            int monthBits = 0;
            for (int month = 1; month <= 12; month++)
            {
                if (HijrahDate.of(year, month, 1).lengthOfMonth() == 30)
                {
                    monthBits |= 1 << (month - 1);
                }
            }
            LocalDate start = LocalDate.from(HijrahDate.of(year, 1, 1));
            years[year - 1318] = new int[] { monthBits, start.getYear(), start.getMonthValue(), start.getDayOfMonth() };
        }
        return years;
    }

    /**
     * Days from 1 January of year 1 to the given Gregorian date.
     */
    public static long toAbsoluteDays(int year, int month, int day)
    {
        return EraCalendar.dateToDays(year, month, day);
    }

    /**
     * Month lengths of the six kinds of Hebrew year, one row each, indexed by month from 1
     * (Tishri) to 13; 0 marks a month the year does not have. Rows 0 to 2 are the common years of
     * 353, 354 and 355 days, rows 3 to 5 the leap years of 383, 384 and 385 days: a short year has
     * a 29-day Kislev, a long one a 30-day Heshvan, and a leap year puts a 30-day Adar I before
     * Adar.
     */
    public static int[][] getMonthDaysTable()
    {
        int[][] rows = new int[6][];
        for (int leap = 0; leap < 2; leap++)
        {
            for (int kind = 0; kind < 3; kind++)
            {
                int[] days = new int[14];
                days[1] = 30;
                days[2] = kind == 2 ? 30 : 29;
                days[3] = kind == 0 ? 29 : 30;
                days[4] = 29;
                days[5] = 30;
                int month = 6;
                if (leap == 1)
                {
                    days[month++] = 30;
                }
                for (int i = 0; i < 7; i++)
                {
                    // Adar 29, Nisan 30, Iyyar 29, Sivan 30, Tammuz 29, Av 30, Elul 29.
                    days[month++] = i % 2 == 0 ? 29 : 30;
                }
                rows[leap * 3 + kind] = days;
            }
        }
        return rows;
    }

    /**
     * Two entries for each Gregorian year from 1583 to 2239: where 1 January falls in the Hebrew
     * year 3760 greater (1 to 29 for that day of Tevet; 0, 31 and 32 for the 1st, 2nd and 3rd of
     * Shevat; 30 and 33 for the 30th and 29th of Kislev), then that Hebrew year's row in
     * getMonthDaysTable. The Hebrew years follow the fixed arithmetic of the calendar: each starts
     * on the day of its molad (new moon) of Tishri, moved by the postponement rules.
     */
    public static int[] getYearInfoTable()
    {
        int[][] monthDays = getMonthDaysTable();
        int[] info = new int[(2239 - 1583 + 1) * 2];
        for (int gregorianYear = 1583; gregorianYear <= 2239; gregorianYear++)
        {
            int hebrewYear = gregorianYear + 3760;
            long newYear = hebrewNewYear(hebrewYear);
            int length = (int) (hebrewNewYear(hebrewYear + 1) - newYear);
            boolean leap = (7 * hebrewYear + 1) % 19 < 7;
            int kind = (length % 10) - 3;
            int row = (leap ? 3 : 0) + kind;
            // Days from 1 Tishri to 1 January.
            long offset = EraCalendar.dateToDays(gregorianYear, 1, 1) - newYear;
            int month = 1;
            while (offset >= monthDays[row][month])
            {
                offset -= monthDays[row][month];
                month++;
            }
            int day = (int) offset + 1;
            int code;
            if (month == 4)
            {
                code = day;
            }
            else if (month == 5)
            {
                code = day == 1 ? 0 : 29 + day;
            }
            else if (month == 3 && day == 30)
            {
                code = 30;
            }
            else if (month == 3 && day == 29)
            {
                code = 33;
            }
            else
            {
                throw new IllegalStateException("1 January outside Kislev to Shevat");
            }
            int index = (gregorianYear - 1583) * 2;
            info[index] = code;
            info[index + 1] = row;
        }
        return info;
    }

    /**
     * Days from 1 January of year 1 (Gregorian) to 1 Tishri of the Hebrew year.
     */
    private static long hebrewNewYear(int year)
    {
        return HEBREW_EPOCH + hebrewElapsedDays(year) + hebrewYearLengthCorrection(year);
    }

    /**
     * 1 Tishri of year 1 (7 October 3761 BCE, Julian) counted from 1 January of year 1.
     */
    private static final long HEBREW_EPOCH = -1373428L;

    /**
     * Days from the epoch to the molad of Tishri of the year, moved a day when the molad falls on
     * a Sunday, Wednesday or Friday. A month lasts 29 days and 13753 of the 25920 parts of a day.
     */
    private static long hebrewElapsedDays(int year)
    {
        long monthsElapsed = Math.floorDiv(235L * year - 234L, 19L);
        long partsElapsed = 12084L + 13753L * monthsElapsed;
        long days = 29L * monthsElapsed + Math.floorDiv(partsElapsed, 25920L);
        if (Math.floorMod(3L * (days + 1L), 7L) < 3L)
        {
            days++;
        }
        return days;
    }

    /**
     * The day that keeps a year within 353 to 355 or 383 to 385 days.
     */
    private static int hebrewYearLengthCorrection(int year)
    {
        long previous = hebrewElapsedDays(year - 1);
        long current = hebrewElapsedDays(year);
        long next = hebrewElapsedDays(year + 1);
        if (next - current == 356L)
        {
            return 2;
        }
        if (current - previous == 382L)
        {
            return 1;
        }
        return 0;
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

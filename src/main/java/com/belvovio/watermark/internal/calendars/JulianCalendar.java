/*
 * Implements a table-driven lunisolar calendar with years 5343 to 5999, which are Gregorian years
 * plus 3760, of 12 or 13 months. CalendarMath supplies the tables. yearInfo holds, for each
 * Gregorian year from 1583 to 2239, a code for the date on its January 1 and a year-type row.
 * monthDays gives month lengths per row, and a 0 marks a month that the row lacks. getMonthInfo
 * decodes January 1 into a month and day. getDatePart counts forward from that anchor to read a
 * date. createDateTime uses getDaysBetween to take the signed distance from it and build one.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.core.api.system.internal.tables.CalendarMath;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

public class JulianCalendar extends Calendar2
{
    static final DateTime minSupportedDate;
    static final DateTime maxSupportedDate;
    /**
     * Two slots per Gregorian year from 1583: the even slot is the January 1 day code, the odd
     * slot the monthDays row.
     */
    private static final int[] yearInfo = CalendarMath.getYearInfoTable();
    private static final int[][] monthDays = CalendarMath.getMonthDaysTable();
    
    @Override
    public int[] getComponents() {
        return new int[] { 1 };
    }
    
    @Override
    public DateTime getMinValue() {
        return JulianCalendar.minSupportedDate; // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }
    
    @Override
    public DateTime getMaxValue() {
        return JulianCalendar.maxSupportedDate; // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }
    
    @Override
    public int getKind() {
        if (this.kind == -1) {
            this.kind = 5790;
        }
        return this.kind;
    }
    
    @Override
    public void setKind(final int kind) {
        super.checkWritable();
        // 99 is taken as is; any other value must be a year from 5343 to 5999.
        if (kind != 99) {
            checkYear(kind, 1, "value");
        }
        this.kind = kind;
    }
    
    @Override
    public int getDayOfMonth(final DateTime dateTime) {
        return getDatePart(dateTime.getTicks(), 3);
    }
    
    @Override
    public int getDayOfWeek(final DateTime dateTime) {
        return (int)(dateTime.getTicks() / 864000000000L + 1L) % 7;
    }
    
    public int getDaysInMonth(final int year, final int month, final int era) {
        checkEra(era);
        // The row lookup also rejects a bad year before the month is checked against the year's
        // month count.
        final int yearInfo = getYearInfo(year, era);
        checkMonth(year, month, era);
        final int daysInMonth = JulianCalendar.monthDays[yearInfo][month];
        // A month that passes checkMonth can still be absent from its year type, which the 0 entry
        // marks.
        if (daysInMonth == 0) {
            throw new ArgumentOutOfRangeException("month");
        }
        return daysInMonth;
    }
    
    @Override
    public int getEra(final DateTime dateTime) {
        return 1;
    }
    
    @Override
    public int getMonth(final DateTime dateTime) {
        return getDatePart(dateTime.getTicks(), 2);
    }
    
    public int getMonthsInYear(final int year, final int era) {
        if (!this.isLeapYear(year, era)) {
            return 12;
        }
        return 13;
    }
    
    @Override
    public int getYear(final DateTime dateTime) {
        return getDatePart(dateTime.getTicks(), 0);
    }
    
    public boolean isLeapYear(final int year, final int era) {
        checkYear(year, era, "year");
        // 7 and 19 share no factor, so 7 years in each 19-year run have 13 months; 5343 gives
        // 37402 % 19 = 10, a 12-month year.
        return (7 * year + 1) % 19 < 7;
    }
    
    @Override
    public DateTime createValue(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond, final int era) {
        checkYear(year, era, "year");
        checkMonth(year, month, era);
        checkDay(year, month, day, era);
        final DateTime dateTime = createDateTime(year, month, day, hour, minute, second, millisecond);
        // The result is also bounded in ticks, which can only be checked after conversion.
        checkTicks(dateTime.getTicks());
        return dateTime;
    }
    
    @Override
    public int getYear() {
        return 1;
    }
    
    @Override
    public Object deepClone() {
        final JulianCalendar julianCalendar = new JulianCalendar();
        julianCalendar.setKind(this.getKind());
        return julianCalendar;
    }
    
    static void checkEra(final int era) {
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }
    }
    
    static int getYearInfo(final int year, final int era) {
        checkYear(year, era, "year");
        // Year 5343 maps to Gregorian 1583, index 0; the odd slot is the row.
        return JulianCalendar.yearInfo[(year - 3760 - 1583) * 2 + 1];
    }
    
    private void checkDay(final int year, final int month, final int day, final int era) {
        final int daysInMonth = this.getDaysInMonth(year, month, era);
        if (day < 1 || day > daysInMonth) {
            throw new ArgumentOutOfRangeException("day");
        }
    }
    
    private void checkMonth(final int year, final int month, final int era) {
        final int monthsInYear = this.getMonthsInYear(year, era);
        if (month < 1 || month > monthsInYear) {
            throw new ArgumentOutOfRangeException("month");
        }
    }
    
    private static void checkYear(final int year, final int era, final String paramName) {
        checkEra(era);
        if (year < 5343 || year > 5999) {
            throw new ArgumentOutOfRangeException(paramName);
        }
    }
    
    private static void checkTicks(final long ticks) {
        if (ticks < JulianCalendar.minSupportedDate.getTicks() || ticks > JulianCalendar.maxSupportedDate.getTicks()) {
            throw new ArgumentOutOfRangeException("time");
        }
    }
    
    static int getDatePart(final long ticks, final int part) {
        checkTicks(ticks);
        final DateTime dateTime = new DateTime(ticks);
        final int gregorianYear = dateTime.getYear();
        final int gregorianMonth = dateTime.getMonth();
        final int gregorianDay = dateTime.getDay();
        final int[] yearOut = { 0 };
        final int[] monthOut = { 0 };
        final int[] dayOut = { 0 };
        // The year on January 1 is taken as Gregorian year plus 3760; getMonthInfo does not change
        // yearOut.
        yearOut[0] = gregorianYear + 3760;
        int monthInfo = getMonthInfo(gregorianYear, yearOut, monthOut, dayOut);
        int year = yearOut[0];
        int month = monthOut[0];
        int day = dayOut[0];
        final long absoluteDays = CalendarMath.toAbsoluteDays(gregorianYear, gregorianMonth, gregorianDay);
        // On January 1 the anchor month and day are the answer, returned by the final switch.
        if (gregorianMonth != 1 || gregorianDay != 1) {
            final long daysSinceNewYear = absoluteDays - CalendarMath.toAbsoluteDays(gregorianYear, 1, 1);
            // If the offset still fits in the anchor month, the day is the anchor day plus the
            // offset.
            if (daysSinceNewYear + dayOut[0] <= JulianCalendar.monthDays[monthInfo][monthOut[0]]) {
                final int dayInMonth = day + (int)daysSinceNewYear;
                switch (part) {
                    case 0: {
                        return year;
                    }
                    case 2: {
                        return month;
                    }
                    case 3: {
                        return dayInMonth;
                    }
                    default: {
                        throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
                    }
                }
            }
            else {
                ++month;
                day = 1;
                // Days past the end of the anchor month, with the next month's first day as 1. For
                // an anchor of 4/20 in a row where month 4 has 29 days, an offset of 15 leaves 15
                // - 9 = 6, which gives month 5, day 6.
                long remaining = daysSinceNewYear - (JulianCalendar.monthDays[monthInfo][monthOut[0]] - dayOut[0]);
                if (remaining > 1L) {
                    // Walk forward month by month, rolling into the next year when its months run out
                    while (remaining > JulianCalendar.monthDays[monthInfo][month]) {
                        remaining -= JulianCalendar.monthDays[monthInfo][month++];
                        // Past month 13, or at a month the row marks with 0, the year ends: the
                        // year number grows, the row becomes the next Gregorian year's, and
                        // counting restarts at month 1.
                        if (month <= 13 && JulianCalendar.monthDays[monthInfo][month] != 0) {
                            continue;
                        }
                        ++year;
                        monthInfo = JulianCalendar.yearInfo[(gregorianYear + 1 - 1583) * 2 + 1];
                        month = 1;
                    }
                    day += (int)(remaining - 1L);
                }
            }
        }
        // Part 1, day of year, is not handled here and throws like any unknown part.
        switch (part) {
            case 0: {
                return year;
            }
            case 2: {
                return month;
            }
            case 3: {
                return day;
            }
            default: {
                throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
            }
        }
    }
    
    /**
     * Signed days from (month2, day2) to (month1, day1) within one row, positive when the first
     * date is later. After ordering, it sums the rest of the earlier month, the whole months
     * between, and the later day: 3/29 to 5/2 with months 3 and 4 at 30 and 29 days gives 1 + 29 +
     * 2 = 32.
     */
    private static int getDaysBetween(final int yearType, final int month1, final int day1, final int month2, final int day2) {
        if (month1 == month2) {
            return day1 - day2;
        }
        final boolean swapped = month1 > month2;
        int fromMonth = month1;
        int fromDay = day1;
        int toMonth = month2;
        int toDay = day2;
        if (swapped) {
            fromMonth = month2;
            fromDay = day2;
            toMonth = month1;
            toDay = day1;
        }
        int days = JulianCalendar.monthDays[yearType][fromMonth] - fromDay;
        ++fromMonth;
        while (fromMonth < toMonth) {
            days += JulianCalendar.monthDays[yearType][fromMonth];
            ++fromMonth;
        }
        final int total = days + toDay;
        if (swapped) {
            return total;
        }
        return -total;
    }
    
    /**
     * Index 0..656 covers Gregorian 1583 to 2239. Codes 0, 31 and 32 mean month 5, day 1, 2 or 3.
     * Code 30 means month 3, day 30, and code 33 means month 3, day 29. Any other code is a day in
     * month 4.
     */
    static int getMonthInfo(final int gregorianYear, final int[] yearOut, final int[] monthOut, final int[] dayOut) {
        final int index = gregorianYear - 1583;
        if (index < 0 || index > 656) {
            throw new ArgumentOutOfRangeException("gregorianYear");
        }
        dayOut[0] = JulianCalendar.yearInfo[index * 2];
        final int yearType = JulianCalendar.yearInfo[index * 2 + 1];
        switch (dayOut[0]) {
            default: {
                monthOut[0] = 4;
                return yearType;
            }
            case 0: {
                monthOut[0] = 5;
                dayOut[0] = 1;
                return yearType;
            }
            case 30: {
                monthOut[0] = 3;
                return yearType;
            }
            case 31: {
                monthOut[0] = 5;
                dayOut[0] = 2;
                return yearType;
            }
            case 32: {
                monthOut[0] = 5;
                dayOut[0] = 3;
                return yearType;
            }
            case 33: {
                monthOut[0] = 3;
                dayOut[0] = 29;
                return yearType;
            }
        }
    }
    
    private static DateTime createDateTime(final int year, final int month, final int day, final int hour, final int minute, final int second, final int millisecond) {
        final int gregorianYear = year - 3760;
        final int[] yearOut = { 0 };
        final int[] monthOut = { 0 };
        final int[] dayOut = { 0 };
        final int monthInfo = getMonthInfo(gregorianYear, yearOut, monthOut, dayOut);
        final int startYear = yearOut[0];
        final int startMonth = monthOut[0];
        final int startDay = dayOut[0];
        if (month == startMonth && day == startDay) {
            return new DateTime(gregorianYear, 1, 1, hour, minute, second, millisecond);
        }
        // Dates before the anchor give a negative offset and land in the previous Gregorian year;
        // both ends are measured in the anchor year's row.
        final int daysBetween = getDaysBetween(monthInfo, month, day, startMonth, startDay);
        return new DateTime(new DateTime(gregorianYear, 1, 1).getTicks() + daysBetween * 864000000000L + Calendar2.toTicks(hour, minute, second, millisecond));
    }
    
    static {
        minSupportedDate = new DateTime(1583, 1, 1);
        final DateTime dateTime = new DateTime(2239, 9, 29, 23, 59, 59, 999);
        // One millisecond is 864000000000 / 86400000 = 10000 ticks, so 9999 more reach the last
        // tick of that day.
        maxSupportedDate = new DateTime(dateTime.getTicks() + 9999L);
    }
}

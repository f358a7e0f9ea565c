/*
 * Converts between tick counts and era-relative dates by running leap-year arithmetic on a
 * whole-day number and then applying the matching era's year offset. Era lookups walk the eras
 * array in order and take the first era whose start is at or before the instant, so they find the
 * current era only when the array lists eras from latest start to earliest. Reads check ticks
 * against the base calendar's range through validateTicks. toDateTime runs the reverse path: era
 * year to absolute year, then date and time to ticks.
 */
package com.belvovio.watermark.internal.core.api.system.internal.tables;

import com.belvovio.watermark.internal.calendars.Calendar2;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Date arithmetic for a calendar whose years are counted within eras.
 */
public final class EraCalendar
{

	DateTime minDate;

int[] eraIds;

/**
 * Overwritten by the first era's maxYear in the constructor.
 */
int maxYear = 9999;

int minYear;

Calendar2 calendar;

Era[] eras;

/**
 * Ticks in one day; dateToTicks multiplies by the same value written in hex.
 */
private final long TicksPerDay = 864000000000L;


public int[] getEraIds() {
    // built lazily from the eras; callers get a copy
    if (eraIds == null) {
        eraIds = new int[eras.length];
        for (int i = 0; i < eras.length; i++) {
            eraIds[i] = eras[i].eraId;
        }
    }
    return eraIds.clone();
}

public int getMaxYear() {
    return maxYear;
}

public EraCalendar(Calendar2 baseCalendar, Era[] eras) {
    this.calendar = baseCalendar;
    this.eras = eras;
    this.minDate = this.calendar.getMinValue();
    // Year bounds come from eras[0] alone, and an empty array fails here with
    // ArrayIndexOutOfBoundsException.
    this.maxYear = eras[0].maxYear;
    this.minYear = eras[0].minYear;
}

public final int getDayOfMonth(DateTime time) {
    return datePart(time.getTicks(), 3);
}

public final int getDayOfWeek(DateTime time) {
    validateTicks(time.getTicks());
    // Day number plus one, modulo 7: day 0 (ticks below TicksPerDay) gives 1, and day 6 gives 0.
    return (int)(((time.getTicks() / TicksPerDay + 1) % 7));
}

public final int getEra(DateTime time) {
    long ticks = time.getTicks();
    for (int i = 0; i < eras.length; i++) {
        if (ticks >= eras[i].startTicks) {
            return eras[i].eraId;
        }
    }
    throw new ArgumentOutOfRangeException("ArgumentOutOfRange_Era");
}

/**
 * part: 0 = year, 1 = day of year, 2 = month, 3 = day of month.
 */
int datePart(long ticks, int part) {
    validateTicks(ticks);
    // Whole days since tick 0; the following steps peel off blocks of 0x23ab1, 0x8eac, 0x5b5 and
    // 0x16d (365) days and count each.
    int num2 = (int) (ticks / TicksPerDay);
    int num = num2 / 0x23ab1;
    num2 -= num * 0x23ab1;
    int num3 = num2 / 0x8eac;
    // The last day of a 0x23ab1-day block divides to 4 here; clamping to 3 keeps it in the final
    // group instead of opening a fifth.
    if (num3 == 4) {
        num3 = 3;
    }
    num2 -= num3 * 0x8eac;
    int num5 = num2 / 0x5b5;
    num2 -= num5 * 0x5b5;
    int num4 = num2 / 0x16d;
    // Same clamp for the last day of a 0x5b5-day group, which would otherwise count a fifth
    // 365-day year.
    if (num4 == 4) {
        num4 = 3;
    }
    if (part == 0) {
        // Adds the counts back as years, one-based: day 0 gives 0 + 0 + 0 + 0 + 1, year 1.
        return ((((((num * 400) + (num3 * 100)) + (num5 * 4)) + num4) + 1));
    }
    num2 -= num4 * 0x16d;
    if (part == 1) {
        return (num2 + 1);
    }
    // Leap table only in the last year of a 0x5b5-day group, except in group 24 of a 0x8eac-day
    // block unless that block is the fourth.
    int[] numArray = ((num4 == 3) && ((num5 != 0x18) || (num3 == 3))) ? CalendarMath.daysToMonth366 : CalendarMath.daysToMonth365;
    // Starts the search at num2 / 64; the loop advances to the first cumulative entry greater than
    // num2, and that index is the month.
    int index = num2 >> 6;
    while (num2 >= numArray[index]) {
        index++;
    }
    if (part == 2) {
        return index;
    }
    // Subtracting the previous month's cumulative total leaves the one-based day.
    return ((num2 - numArray[index - 1]) + 1);
}

public final int toAbsoluteYear(int year, int era) {
    if (year < 0) {
        throw new ArgumentOutOfRangeException("year");
    }
    if (era == 0) {
        era = this.calendar.getYear();
    }
    for (int i = 0; i < this.eras.length; i++) {
        if (era == this.eras[i].eraId) {
            if ((year < this.eras[i].minYear) || (year > this.eras[i].maxYear)) {
                throw new ArgumentOutOfRangeException("year");
            }
            // Era year to absolute year: year 5 in an era with yearOffset 100 gives 105.
            return (year + this.eras[i].yearOffset);
        }
    }
    throw new ArgumentOutOfRangeException("era");
}

public final int getMonth(DateTime time) {
    return datePart(time.getTicks(), 2);
}

public final int getYear(DateTime time) {
    long ticks = time.getTicks();
    int num = datePart(ticks, 0);
    for (int i = 0; i < this.eras.length; i++) {
        if (ticks >= this.eras[i].startTicks) {
            // Reverse of toAbsoluteYear: absolute year 105 in an era with offset 100 is era year
            // 5.
            return (num - this.eras[i].yearOffset);
        }
    }
    throw new ArgumentException("Argument_NoEra");
}

public final DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
{
    // toAbsoluteYear rejects a bad era or era year before dateToDays checks month and day, and the
    // summed ticks are range-checked only once combined.
    long num = dateToTicks(toAbsoluteYear(year, era), month, day) + timeToTicks(hour, minute, second, millisecond);
    validateTicks(num);
    return new DateTime(num);
    
}
static long timeToTicks(int hour, int minute, int second, int millisecond) {
    // Accepts hour 0 to 23 (0x18 is 24), minute and second 0 to 59 and millisecond 0 to 999; each
    // millisecond adds 0x2710 (10,000) ticks.
    if (((hour >= 0) && (hour < 0x18)) && (((minute >= 0) && (minute < 60)) && ((second >= 0) && (second < 60)))) {
        if ((millisecond < 0) || (millisecond >= 0x3e8)) {
            throw new ArgumentOutOfRangeException("millisecond");
        }
        return (hmsToTicks(hour, minute, second) + (millisecond * 0x2710L));
    }
    throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadHourMinuteSecond");
}

static long hmsToTicks(int hour, int minute, int second) {
    long num = ((hour * 3600L) + (minute * 60L)) + second;
    // The bound keeps num times 10,000,000 inside long range; with the limits timeToTicks checks
    // first, num stays below 86,400 and never reaches it.
    if ((num > 922337203685L) || (num < -922337203685L)) {
        throw new ArgumentOutOfRangeException("Overflow_TimeSpanTooLong");
    }
    return (num * 0x989680L);
}

static long dateToTicks(int year, int month, int day)
{
    // 0xc92a69c000 equals TicksPerDay, so this is days times ticks per day.
    return (dateToDays(year, month, day) * 0xc92a69c000L);
}

static long dateToDays(int year, int month, int day)
{
    // 0x270f is 9999, so years run 1 to 9999.
    if (((year < 1) || (year > 0x270f)) || ((month < 1) || (month > 12))) {
        throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
    }
    // Leap when divisible by 4 and not by 100, or by 400: 2000 takes the 366 table and 1900 the
    // 365 one.
    int[] numArray = ((((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0))) ? CalendarMath.daysToMonth366 : CalendarMath.daysToMonth365);
    // A month's length is the difference of two consecutive cumulative entries, so the day limit
    // follows the chosen table.
    if ((day <  1) || (day > (numArray[month] - numArray[month -1]))) {
        throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
    }
    // Counts days in the whole years before this one: year 3 gives 2 * 365 with no leap days, then
    // adds the month offset and day - 1.
    year--;
    return ((((((year * 0x16d) + (year / 4)) - (year / 100)) + (year / 400)) + numArray[month - 1]) + day - 1);
}

void validateTicks(long ticks) {	
	CalendarMath.validate(ticks, this.calendar.getMaxValue(), calendar.getMinValue());
}




}

/*
 * Checks year, month, day and era for fixed DateTime values in several era calendars, and checks
 * that createValue rejects dates outside a calendar's range or past a year's or month's length.
 * createValue takes year, month, day, hour, minute, second, millisecond and era, in that order.
 */
package com.belvovio.watermark.internal.calendars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.DateTime;
import org.junit.jupiter.api.Test;

class EraCalendarsTest {

    @Test
    void gregorianDatePartsFollowTheLeapYearRules() {
        // HijriCalendar is checked here against Gregorian dates, so year, month and day come back
        // as given.
        HijriCalendar calendar = new HijriCalendar();
        // 2000 is a leap year (divisible by 400): its last day is the 366th.
        DateTime leapDay = new DateTime(2000, 2, 29);
        assertEquals(2000, calendar.getYear(leapDay));
        assertEquals(2, calendar.getMonth(leapDay));
        assertEquals(29, calendar.getDayOfMonth(leapDay));
        DateTime endOf2000 = new DateTime(2000, 12, 31);
        assertEquals(12, calendar.getMonth(endOf2000));
        assertEquals(31, calendar.getDayOfMonth(endOf2000));
        // 2100 is not (divisible by 100 only), so the day after 28 February is 1 March.
        DateTime march2100 = new DateTime(2100, 3, 1);
        assertEquals(2100, calendar.getYear(march2100));
        assertEquals(3, calendar.getMonth(march2100));
        assertEquals(1, calendar.getDayOfMonth(march2100));
    }

    @Test
    void koreanYearsRunFrom2333BeforeTheCommonEra() {
        // GregorianCalendar is checked as the Korean calendar, where the year is the Gregorian
        // year + 2333. So 2001 gives 4334, and 4337 gives 2004, a leap year that has 29 February.
        GregorianCalendar korean = new GregorianCalendar();
        DateTime date = new DateTime(2001, 1, 1);
        assertEquals(4334, korean.getYear(date));
        assertEquals(1, korean.getEra(date));
        DateTime created = korean.createValue(4337, 2, 29, 0, 0, 0, 0, 0);
        assertEquals(new DateTime(2004, 2, 29).getTicks(), created.getTicks());
        // Korean 4334 is Gregorian 2001, which has no 29 February.
        assertThrows(ArgumentOutOfRangeException.class, () -> korean.createValue(4334, 2, 29, 0, 0, 0, 0, 0));
    }

    @Test
    void thaiBuddhistCalendarGivesEachPartItsOwnValue() {
        // Thai Buddhist years are the Gregorian year + 543, so 2001 gives 2544, while the month
        // and day pass through unchanged.
        GregorianCalendar2 thai = new GregorianCalendar2();
        DateTime date = new DateTime(2001, 3, 15);
        assertEquals(2544, thai.getYear(date));
        assertEquals(3, thai.getMonth(date));
        assertEquals(15, thai.getDayOfMonth(date));
        assertEquals(1, thai.getEra(date));
    }

    @Test
    void taiwanCalendarStartsIn1912() {
        // HebrewCalendar is checked as the Taiwan calendar, whose year is the Gregorian year -
        // 1911: 2001 gives 90 and 1912 gives 1. Year 8089 would be Gregorian 10000, past
        // DateTime's last year, 9999.
        HebrewCalendar taiwan = new HebrewCalendar();
        assertEquals(90, taiwan.getYear(new DateTime(2001, 12, 31)));
        assertEquals(1, taiwan.getYear(new DateTime(1912, 1, 1)));
        assertEquals(new DateTime(1912, 1, 1).getTicks(), taiwan.createValue(1, 1, 1, 0, 0, 0, 0, 1).getTicks());
        // Dates before the first era are outside the calendar.
        assertThrows(ArgumentOutOfRangeException.class, () -> taiwan.getMonth(new DateTime(1911, 12, 31)));
        // An era year beyond the era's last year is rejected.
        assertThrows(ArgumentOutOfRangeException.class, () -> taiwan.createValue(8089, 1, 1, 0, 0, 0, 0, 1));
    }

    @Test
    void japaneseErasChangeOnTheirFirstDay() {
        // UmAlQuraCalendar is checked as the Japanese calendar: era 3 year 64 ends on 7 January
        // 1989 and era 4 year 1 starts the next day. Year 13 of the current era is therefore 2001.
        UmAlQuraCalendar japanese = new UmAlQuraCalendar();
        DateTime lastShowaDay = new DateTime(1989, 1, 7);
        assertEquals(3, japanese.getEra(lastShowaDay));
        assertEquals(64, japanese.getYear(lastShowaDay));
        DateTime firstHeiseiDay = new DateTime(1989, 1, 8);
        assertEquals(4, japanese.getEra(firstHeiseiDay));
        assertEquals(1, japanese.getYear(firstHeiseiDay));
        // Era 0 stands for the current era.
        assertEquals(new DateTime(2001, 1, 1).getTicks(), japanese.createValue(13, 1, 1, 0, 0, 0, 0, 0).getTicks());
        // Showa has no 65th year.
        assertThrows(ArgumentOutOfRangeException.class, () -> japanese.createValue(65, 1, 1, 0, 0, 0, 0, 3));
    }

    @Test
    void hijriYearsHaveElevenLeapYearsInThirty() {
        // HijriCalendar2 uses a 30-year cycle. 1421 is year 11 of its cycle (1421 - 47 * 30), a
        // common year of 354 days whose twelfth month has 29 days, so day 30 is rejected. Year 2
        // is a leap year of 355 days, and its twelfth month gains a 30th day.
        HijriCalendar2 hijri = new HijriCalendar2();
        // Year 2 of each 30-year cycle is leap, 1421 is not.
        assertEquals(355, hijri.getDaysInYear(2, 0));
        assertEquals(354, hijri.getDaysInYear(1421, 0));
        assertEquals(30, hijri.getDaysInMonth(2, 12, 0));
        assertThrows(ArgumentOutOfRangeException.class, () -> hijri.createValue(1421, 12, 30, 0, 0, 0, 0, 0));
        DateTime date = hijri.createValue(1421, 9, 15, 10, 30, 0, 0, 1);
        assertEquals(1421, hijri.getYear(date));
        assertEquals(9, hijri.getMonth(date));
        assertEquals(15, hijri.getDayOfMonth(date));
        // The adjustment moves every date by whole days, both ways.
        DateTime newYear = hijri.createValue(1421, 1, 1, 0, 0, 0, 0, 1);
        // With adjustment 1, the same instant reads one day later, as day 2 of month 1, and
        // 1421-01-01 maps one day earlier: 864000000000 ticks is 86400 seconds at 10,000,000 ticks
        // each.
        hijri.setHijriAdjustment(1);
        assertEquals(2, hijri.getDayOfMonth(newYear));
        assertEquals(newYear.getTicks() - 864000000000L, hijri.createValue(1421, 1, 1, 0, 0, 0, 0, 1).getTicks());
    }

    @Test
    void ummAlQuraDatesWalkTheMonthLengthsOfEachYear() {
        // UmmalquraCalendar is checked across a year boundary: 1 January 2000 must be day 24 of
        // month 9 of 1420, and 16/17 April 1999 the turn from 1419 to 1420.
        UmmalquraCalendar ummAlQura = new UmmalquraCalendar();
        DateTime date = new DateTime(2000, 1, 1);
        assertEquals(1420, ummAlQura.getYear(date));
        assertEquals(9, ummAlQura.getMonth(date));
        assertEquals(24, ummAlQura.getDayOfMonth(date));
        // The last day of 1419 and the first of 1420.
        DateTime lastDay = new DateTime(1999, 4, 16);
        assertEquals(1419, ummAlQura.getYear(lastDay));
        assertEquals(12, ummAlQura.getMonth(lastDay));
        assertEquals(29, ummAlQura.getDayOfMonth(lastDay));
        assertEquals(1, ummAlQura.getDayOfMonth(new DateTime(1999, 4, 17)));
        assertEquals(new DateTime(1999, 4, 17).getTicks(), ummAlQura.createValue(1420, 1, 1, 0, 0, 0, 0, 0).getTicks());
        // Month 12 of 1450 has 29 days, and the calendar ends with it.
        assertEquals(29, ummAlQura.getDaysInMonth(1450, 12, 0));
        assertThrows(ArgumentOutOfRangeException.class, () -> ummAlQura.createValue(1450, 12, 30, 0, 0, 0, 0, 0));
        // 29 April 1900 lies before the calendar's first supported date, so getYear throws.
        assertThrows(ArgumentOutOfRangeException.class, () -> ummAlQura.getYear(new DateTime(1900, 4, 29)));
    }

    @Test
    void hebrewYearsFollowTheMoladAndThePostponements() {
        // JulianCalendar is checked as the Hebrew calendar, with months numbered from Tishri.
        JulianCalendar hebrew = new JulianCalendar();
        // 1 Tishri 5760 fell on 11 September 1999.
        DateTime newYear = new DateTime(1999, 9, 11);
        assertEquals(5760, hebrew.getYear(newYear));
        assertEquals(1, hebrew.getMonth(newYear));
        assertEquals(1, hebrew.getDayOfMonth(newYear));
        assertEquals(29, hebrew.getDayOfMonth(new DateTime(1999, 9, 10)));
        // 1 January 2000 was 23 Tevet 5760.
        DateTime january = new DateTime(2000, 1, 1);
        assertEquals(4, hebrew.getMonth(january));
        assertEquals(23, hebrew.getDayOfMonth(january));
        // 5760 is a leap year, so Nisan is its eighth month; 15 Nisan was 20 April 2000.
        assertEquals(13, hebrew.getMonthsInYear(5760, 0));
        assertEquals(new DateTime(2000, 4, 20).getTicks(), hebrew.createValue(5760, 8, 15, 0, 0, 0, 0, 0).getTicks());
        // 5761 is a common year of twelve months.
        assertThrows(ArgumentOutOfRangeException.class, () -> hebrew.createValue(5761, 13, 1, 0, 0, 0, 0, 0));
    }
}

/*
 * Checks each calendar's getMinValue and getMaxValue in ticks: first that the minimum is strictly
 * below the maximum, then the exact bounds of HijriCalendar2.
 */
package com.belvovio.watermark.internal.calendars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.system.DateTime;
import org.junit.jupiter.api.Test;

/**
 * A calendar's getMinValue is the earliest date it supports and getMaxValue the latest (.NET
 * Calendar.MinSupportedDateTime and MaxSupportedDateTime); they were the other way round.
 */
class CalendarRangeTest {

    /**
     * The comparison is strict, so equal bounds also fail; the message names the calendar class
     * and both tick values.
     */
    private static void assertRange(Calendar2 calendar) {
        long min = calendar.getMinValue().getTicks();
        long max = calendar.getMaxValue().getTicks();
        assertTrue(min < max, calendar.getClass().getSimpleName() + ": min " + min + " max " + max);
    }

    @Test
    void eachCalendarGivesItsEarliestDateAsMinimum() {
        assertRange(new GregorianCalendar());
        assertRange(new GregorianCalendar2());
        assertRange(new HebrewCalendar());
        assertRange(new HijriCalendar());
        assertRange(new HijriCalendar2());
        assertRange(new JulianCalendar());
        assertRange(new UmAlQuraCalendar());
        assertRange(new UmmalquraCalendar());
    }

    @Test
    void hijriCalendarStartsAtTheHijra() {
        HijriCalendar2 calendar = new HijriCalendar2();
        // HijriCalendar2's range starts on 18 July 622 and runs to the largest DateTime.
        assertEquals(new DateTime(622, 7, 18).getTicks(), calendar.getMinValue().getTicks());
        assertEquals(DateTime.MAX_VALUE.getTicks(), calendar.getMaxValue().getTicks());
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.calendarhelpers;

import com.belvovio.watermark.internal.calendars.Calendar2;
import com.belvovio.watermark.internal.calendars.GregorianCalendar;
import com.belvovio.watermark.internal.calendars.GregorianCalendar2;
import com.belvovio.watermark.internal.calendars.HebrewCalendar;
import com.belvovio.watermark.internal.calendars.HijriCalendar;
import com.belvovio.watermark.internal.calendars.HijriCalendar2;
import com.belvovio.watermark.internal.calendars.JulianCalendar;
import com.belvovio.watermark.internal.calendars.UmAlQuraCalendar;
import com.belvovio.watermark.internal.calendars.UmmalquraCalendar;

/**
 * Creates the calendar of a Windows calendar identifier (CALID).
 */
public final class CalendarFactory
{
    private CalendarFactory()
    {
    }

    /**
     * 1, 2 and 9 to 12 are the Gregorian calendar in its localized, US English, Middle East
     * French, Arabic and transliterated kinds; 3 Japanese, 4 Taiwan, 5 Korean, 6 Hijri, 7 Thai
     * Buddhist, 8 Hebrew and 23 Umm al-Qura. Any other identifier, 0 among them, gives the
     * localized Gregorian calendar.
     */
    public static Calendar2 create(int calendarId)
    {
        switch (calendarId)
        {
            case 2:
            case 9:
            case 10:
            case 11:
            case 12:
                return new HijriCalendar(calendarId);
            case 3:
                return new UmAlQuraCalendar();
            case 4:
                return new HebrewCalendar();
            case 5:
                return new GregorianCalendar();
            case 6:
                return new HijriCalendar2();
            case 7:
                return new GregorianCalendar2();
            case 8:
                return new JulianCalendar();
            case 23:
                return new UmmalquraCalendar();
            default:
                return new HijriCalendar(1);
        }
    }
}

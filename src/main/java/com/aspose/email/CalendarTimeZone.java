package com.aspose.email;

/**
 * VTIMEZONE (RFC 5545 3.6.5): a time zone, with its standard and daylight observances.
 */
class CalendarTimeZone extends CalendarComponent
{
    CalendarTimeZone()
    {
        super("VTIMEZONE");
    }

    /** TZID (3.8.3.1), or null. */
    CalendarProperty getTzId()
    {
        return getProperty("TZID");
    }
}

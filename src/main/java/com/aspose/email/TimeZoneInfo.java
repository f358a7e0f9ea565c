package com.aspose.email;

/**
 * The offset of a VTIMEZONE (RFC 5545 3.6.5) from UTC: that of its standard time, else of its
 * first observance.
 */
class TimeZoneInfo
{
    private final CalendarTimeZone timeZone;

    TimeZoneInfo(CalendarTimeZone timeZone)
    {
        this.timeZone = timeZone;
    }

    /** The standard offset in milliseconds (TZOFFSETTO), negative west of UTC; 0 where none is given. */
    int getOffsetMillis()
    {
        CalendarComponent observance = timeZone.getChildren().findByName("STANDARD");
        if (observance == null && timeZone.getChildren().size() > 0)
        {
            observance = timeZone.getChildren().get_Item(0);
        }
        if (!(observance instanceof TimeZoneObservance) || ((TimeZoneObservance) observance).getOffsetTo() == null)
        {
            return 0;
        }
        return (int) ((TimeZoneObservance) observance).getOffsetTo().getOffset().getTotalMillis();
    }
}

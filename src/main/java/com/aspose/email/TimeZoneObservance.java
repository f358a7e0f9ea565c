package com.aspose.email;

/**
 * An observance of a time zone (RFC 5545 3.6.5, STANDARD or DAYLIGHT): when it starts and the
 * UTC offsets it goes from and to.
 */
class TimeZoneObservance extends CalendarComponent
{
    TimeZoneObservance(String name)
    {
        super(name);
    }

    /** DTSTART, or null. */
    StartProperty getStart()
    {
        CalendarProperty property = getProperty("DTSTART");
        return property instanceof StartProperty ? (StartProperty) property : null;
    }

    /** TZOFFSETTO, or null. */
    UtcOffsetProperty getOffsetTo()
    {
        CalendarProperty property = getProperty("TZOFFSETTO");
        return property instanceof UtcOffsetProperty ? (UtcOffsetProperty) property : null;
    }

    /** TZOFFSETFROM, or null. */
    UtcOffsetProperty getOffsetFrom()
    {
        CalendarProperty property = getProperty("TZOFFSETFROM");
        return property instanceof UtcOffsetProperty ? (UtcOffsetProperty) property : null;
    }
}

package com.aspose.email;

/**
 * DAYLIGHT (RFC 5545 3.6.5): the daylight saving time of a time zone.
 */
class DaylightObservance extends TimeZoneObservance
{
    DaylightObservance()
    {
        super("DAYLIGHT");
    }
}

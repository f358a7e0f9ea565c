package com.aspose.email;

/**
 * DAYLIGHT (RFC 5545 3.6.5): the daylight saving time of a time zone: DTSTART, TZOFFSETFROM, TZOFFSETTO.
 */
class DaylightTimeBlock extends ComponentTag
{
    DaylightTimeBlock(FormatContext properties)
    {
        super("DAYLIGHT", "DAYLIGHT", properties, null);
    }
}

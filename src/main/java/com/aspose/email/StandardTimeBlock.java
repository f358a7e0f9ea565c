package com.aspose.email;

/**
 * STANDARD (RFC 5545 3.6.5): the standard time of a time zone: DTSTART, TZOFFSETFROM, TZOFFSETTO.
 */
class StandardTimeBlock extends ComponentTag
{
    StandardTimeBlock(FormatContext properties)
    {
        super("STANDARD", "STANDARD", properties, null);
    }
}

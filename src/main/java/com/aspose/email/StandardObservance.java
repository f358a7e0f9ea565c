package com.aspose.email;

/**
 * STANDARD (RFC 5545 3.6.5): the standard time of a time zone.
 */
class StandardObservance extends TimeZoneObservance
{
    StandardObservance()
    {
        super("STANDARD");
    }
}

package com.aspose.email;

/**
 * TZID (RFC 5545 3.2.19): the time zone that a date-time value is local to, by the zone's name.
 */
class FieldTextWriter extends iY
{
    private final String zoneId;

    FieldTextWriter(if_ zone)
    {
        super("TZID");
        this.zoneId = ji.a(zone.a());
    }

    @Override
    protected String a()
    {
        return zoneId;
    }
}

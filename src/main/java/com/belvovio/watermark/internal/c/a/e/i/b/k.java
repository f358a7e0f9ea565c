package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The time zone member of the e-mail engine that its files call: the offset of a zone from UTC at
 * a time (TimeZoneInfo.GetUtcOffset), over the JDK's zone rules.
 */
public final class k
{
    private k()
    {
    }

    /** The offset of the zone from UTC at the time (a local or unspecified time taken as local). */
    public static com.belvovio.watermark.internal.system.TimeSpan a(java.util.TimeZone zone,
            com.belvovio.watermark.internal.system.DateTime time)
    {
        if (zone == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("zone");
        return com.belvovio.watermark.internal.system.TimeSpan.fromMilliseconds(
                zone.getOffset(time.getTimeInMillis()));
    }
}

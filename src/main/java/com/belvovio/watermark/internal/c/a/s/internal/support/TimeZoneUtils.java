package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.TimeSpan;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

/**
 * Time zone offsets of date-time values (as .NET's TimeZone.GetUtcOffset).
 */
public final class TimeZoneUtils
{
    private static final LocalDateTime EPOCH = LocalDateTime.of( 1, 1, 1, 0, 0 );

    private TimeZoneUtils()
    {
    }

    /**
     * The offset from UTC of the zone at that date-time: a UTC value is taken as that instant, any
     * other as the zone's clock time.
     */
    public static TimeSpan getUtcOffset( TimeZone zone, DateTime dateTime )
    {
        long ticks = dateTime.getTicks();
        LocalDateTime time = EPOCH.plusSeconds( ticks / 10000000L ).plusNanos( ticks % 10000000L * 100L );
        int seconds;
        if ( dateTime.getKind() == DateTime.KIND_UTC )
        {
            seconds = zone.toZoneId().getRules().getOffset( time.toInstant( ZoneOffset.UTC ) ).getTotalSeconds();
        }
        else
        {
            seconds = zone.toZoneId().getRules().getOffset( time ).getTotalSeconds();
        }
        return new TimeSpan( seconds * 10000000L );
    }
}

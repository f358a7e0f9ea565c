package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.TimeSpan;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

/**
 * Extension to help with timezone specific operations
 */
public final class TimeZoneUtils {

    /**
     * Date & time util method to get time offset
     *
     * @param timeZone timezone
     * @param dateTime the date time
     * @return the offset
     */
    public static TimeSpan getOffset(TimeZone timeZone, DateTime dateTime) {
        // A null zone is reported as NullReferenceException, not NullPointerException.
        if (timeZone == null)
            throw new NullReferenceException();
        // Kind 1 always gives a zero offset. Any other kind uses the zone's offset at that
        // instant, daylight saving included.
        return TimeSpan.fromMilliseconds((dateTime.getKind() == 1L) ? 0 : timeZone.getOffset(dateTime.getTimeInMillis()));
    }

    private static final LocalDateTime EPOCH = LocalDateTime.of(1, 1, 1, 0, 0);

    /**
     * The offset from UTC of the zone at that date-time (as .NET's TimeZone.GetUtcOffset): a UTC
     * value is taken as that instant, any other as the zone's clock time.
     */
    public static TimeSpan getUtcOffset(TimeZone zone, DateTime dateTime) {
        long ticks = dateTime.getTicks();
        LocalDateTime time = EPOCH.plusSeconds(ticks / 10000000L).plusNanos(ticks % 10000000L * 100L);
        int seconds;
        if (dateTime.getKind() == DateTime.KIND_UTC) {
            seconds = zone.toZoneId().getRules().getOffset(time.toInstant(ZoneOffset.UTC)).getTotalSeconds();
        } else {
            seconds = zone.toZoneId().getRules().getOffset(time).getTotalSeconds();
        }
        return new TimeSpan(seconds * 10000000L);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.NullReferenceException;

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
    public static TimeOfDay getOffset(TimeZone timeZone, DateTime dateTime) {
        // A null zone is reported as NullReferenceException, not NullPointerException.
        if (timeZone == null)
            throw new NullReferenceException();
        // Kind 1 always gives a zero offset. Any other kind uses the zone's offset at that
        // instant, daylight saving included.
        return TimeOfDay.fromMilliseconds((dateTime.getKind() == 1L) ? 0 : timeZone.getOffset(dateTime.getTimeInMillis()));
    }
}

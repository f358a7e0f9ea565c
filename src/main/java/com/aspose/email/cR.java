package com.aspose.email;

import java.util.TimeZone;

/**
 * The system's time zone, as the time zone tables look it up.
 */
final class cR
{
    private cR()
    {
    }

    /** The system's time zone. */
    static TimeZone ke()
    {
        return TimeZone.getDefault();
    }

    /**
     * The fixed-offset zone of the system's standard offset, under the tz database's name for it
     * ("Etc/GMT-2" is two hours east of UTC: the sign is inverted, as POSIX writes it).
     */
    static TimeZone kf()
    {
        int offset = TimeZone.getDefault().getRawOffset();
        int hours = offset / 3600000;
        if (hours == 0 || offset % 3600000 != 0)
            return TimeZone.getTimeZone("Etc/UTC");
        return TimeZone.getTimeZone("Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours));
    }
}

package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.system.DateTime;

/**
 * Builds date values from their parts.
 */
public final class DateTimeHelper {
    private DateTimeHelper() {
    }

    /**
     * The date and time of the given year, month (1-12), day, hour, minute, second and millisecond.
     */
    public static DateTime create(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        return new DateTime(year, month, day, hour, minute, second, millisecond);
    }
}

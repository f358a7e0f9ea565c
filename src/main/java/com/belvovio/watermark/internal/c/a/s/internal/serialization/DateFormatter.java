package com.belvovio.watermark.internal.c.a.s.internal.serialization;

import com.belvovio.watermark.internal.system.DateTime;

/** Writes a time for an XML element in the W3C date-time form of ISO 8601, yyyy-MM-ddTHH:mm:ssZ. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** The time, which the caller has made universal, as yyyy-MM-ddTHH:mm:ssZ. */
    public static String format(DateTime value) {
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02dT%02d:%02d:%02dZ", value.getYear(), value.getMonth(), value.getDay(),
                value.getHour(), value.getMinute(), value.getSecond());
    }
}

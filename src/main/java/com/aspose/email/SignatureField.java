package com.aspose.email;

/**
 * A date or date-time value of a calendar property (RFC 5545 3.3.4, 3.3.5): written "yyyyMMdd",
 * or "yyyyMMddTHHmmss" with a trailing Z where the time is UTC.
 */
class SignatureField
{
    private final com.belvovio.watermark.internal.system.DateTime date;
    private final boolean hasTime;

    SignatureField(com.belvovio.watermark.internal.system.DateTime date, boolean hasTime)
    {
        this.date = date;
        this.hasTime = hasTime;
    }

    /** The date and time. */
    com.belvovio.watermark.internal.system.DateTime getDate()
    {
        return date;
    }

    /** The date and time ({@link #getDate()}). */
    com.belvovio.watermark.internal.system.DateTime getDateTime()
    {
        return date;
    }

    /** Whether the value has a time of day (a DATE-TIME rather than a DATE). */
    boolean hasTime()
    {
        return hasTime;
    }

    @Override
    public String toString()
    {
        String text = String.format("%04d%02d%02d", date.getYear(), date.getMonth(), date.getDay());
        if (!hasTime)
        {
            return text;
        }
        return text + String.format("T%02d%02d%02d", date.getHour(), date.getMinute(), date.getSecond())
                + (date.getKind() == 1 ? "Z" : "");
    }
}

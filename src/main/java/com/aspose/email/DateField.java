package com.aspose.email;

/**
 * A DATE-TIME value (RFC 5545 3.3.5): written in UTC with "Z" where the time is UTC, else as a
 * local time.
 */
class DateField
{
    private final com.belvovio.watermark.internal.system.DateTime date;

    DateField(com.belvovio.watermark.internal.system.DateTime date)
    {
        this.date = date;
    }

    com.belvovio.watermark.internal.system.DateTime getDate()
    {
        return date;
    }

    @Override
    public String toString()
    {
        return ContentEntry.formatDate(date, false);
    }

    /** The time of the local date-time, of the kind (0 none, 1 UTC, 2 local). */
    static com.belvovio.watermark.internal.system.DateTime toDateTime(java.time.LocalDateTime time, int kind)
    {
        return new com.belvovio.watermark.internal.system.DateTime(time.getYear(), time.getMonthValue(), time.getDayOfMonth(),
                time.getHour(), time.getMinute(), time.getSecond(), 0, kind);
    }
}

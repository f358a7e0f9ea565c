package com.aspose.email;

/**
 * A date or date-time value of a calendar property.
 */
class DateTimeValue
{
    private final com.belvovio.watermark.internal.system.DateTime value;

    DateTimeValue(com.belvovio.watermark.internal.system.DateTime value)
    {
        this.value = value;
    }

    /** The date and time. */
    com.belvovio.watermark.internal.system.DateTime getValue()
    {
        return value;
    }

    /** The date and time, or null where there is none ({@link #getValue()}). */
    com.belvovio.watermark.internal.system.DateTime getDateTimeOrNull()
    {
        return value;
    }

    /** The date and time ({@link #getValue()}). */
    com.belvovio.watermark.internal.system.DateTime toDateTime()
    {
        return value;
    }
}

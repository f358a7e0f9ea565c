package com.aspose.email;

/**
 * DTSTART (RFC 5545 3.8.2.4): the start of the event.
 */
class StartEntry extends ContentEntry
{
    StartEntry()
    {
        super("DTSTART");
    }

    /** A DATE-TIME value in UTC. */
    StartEntry(DateTimeValue value)
    {
        this();
        setValue(formatDate(value.getValue().toUniversalTime(), false));
    }

    /** Sets a DATE value, or a DATE-TIME value as it stands (a local time when it is not UTC). */
    void setDate(com.belvovio.watermark.internal.system.DateTime date, boolean isDate)
    {
        setValue(formatDate(date, isDate));
        getParameters().remove(ParameterNames.VALUE);
        if (isDate)
        {
            addParameter(new lb(ParameterNames.VALUE, "DATE"));
        }
    }
}

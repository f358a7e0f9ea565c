package com.aspose.email;

/**
 * DTEND (RFC 5545 3.8.2.2): the end of the event.
 */
class EndEntry extends ContentEntry
{
    EndEntry()
    {
        super("DTEND");
    }

    /** A DATE-TIME value in UTC. */
    EndEntry(DateTimeValue value)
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

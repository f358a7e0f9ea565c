package com.aspose.email;

/**
 * EXDATE (RFC 5545 3.8.5.1): the instances taken out of a recurrence.
 */
class ExceptionDateEntry extends ContentEntry
{
    ExceptionDateEntry(DateList dates)
    {
        super("EXDATE", dates.toString());
    }
}

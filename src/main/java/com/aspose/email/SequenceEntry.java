package com.aspose.email;

/**
 * SEQUENCE (RFC 5545 3.8.7.4): the revision of the event.
 */
class SequenceEntry extends ContentEntry
{
    SequenceEntry(int sequence)
    {
        super(CalendarProperty.sequence, Integer.toString(sequence));
    }
}

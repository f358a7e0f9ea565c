package com.aspose.email;

/**
 * UID (RFC 5545 3.8.4.7): the identifier of the event.
 */
class UidEntry extends ContentEntry
{
    UidEntry(String value)
    {
        super("UID", value);
    }
}

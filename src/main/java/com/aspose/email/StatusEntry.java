package com.aspose.email;

/**
 * TRANSP (RFC 5545 3.8.2.7): whether the event takes up time (OPAQUE) or not (TRANSPARENT).
 */
class StatusEntry extends ContentEntry
{
    StatusEntry(String value)
    {
        super("TRANSP", value);
    }
}

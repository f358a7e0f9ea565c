package com.aspose.email;

/**
 * The identifier of the Outlook item that the event is written from, as an extension property (RFC 5545 3.8.8.2).
 */
class MessageIdEntry extends ContentEntry
{
    MessageIdEntry(String value)
    {
        super("X-MS-OLK-MESSAGEID", value);
    }
}

package com.aspose.email;

/**
 * The identifier of the Outlook item that the event is written from, as a property of its own.
 * No caller shows the property's name; the engine's names are hidden strings, so it is written
 * as the decoder reads it.
 */
class MessageIdEntry extends ContentEntry
{
    MessageIdEntry(String value)
    {
        super(StringDecoder.decode(new byte[] {}), value);
    }
}

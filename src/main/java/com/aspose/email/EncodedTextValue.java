package com.aspose.email;

/**
 * A value that is either inline binary content or a reference to it by URI (as the iCalendar
 * ATTACH property holds one or the other, RFC 5545 3.8.1.1).
 */
class EncodedTextValue
{
    private final byte[] bytes;
    private final com.belvovio.watermark.internal.c.a.e.i.b.q parsed;

    EncodedTextValue(byte[] bytes)
    {
        this.bytes = bytes;
        this.parsed = null;
    }

    EncodedTextValue(com.belvovio.watermark.internal.c.a.e.i.b.q uri)
    {
        this.bytes = null;
        this.parsed = uri;
    }

    /** The URI the content is referred to by, or null when the value holds the content. */
    com.belvovio.watermark.internal.c.a.e.i.b.q getParsed()
    {
        return parsed;
    }

    /** The content, or null when the value refers to it by URI. */
    byte[] getBytes()
    {
        return bytes;
    }
}

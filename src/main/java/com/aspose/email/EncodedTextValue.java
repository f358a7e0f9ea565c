package com.aspose.email;

/**
 * A value that is either inline binary content or a reference to it by URI (as the iCalendar
 * ATTACH property holds one or the other, RFC 5545 3.8.1.1): the ATTACH property itself.
 */
class EncodedTextValue extends FormatType62
{
    EncodedTextValue(byte[] bytes)
    {
        super(bytes);
    }

    EncodedTextValue(com.belvovio.watermark.internal.c.a.e.i.b.q uri)
    {
        super(uri);
    }
}

package com.aspose.email;

/**
 * The writer that a message writes itself to: an entity writer with the encoding that header text
 * outside US-ASCII is written in (RFC 2047 encoded words).
 */
abstract class iA extends EntityWriter
{
    private com.belvovio.watermark.internal.encoding.Encoding encoding;

    iA()
    {
        super(null);
    }

    /** Sets the encoding of header text outside US-ASCII. */
    void a(com.belvovio.watermark.internal.encoding.Encoding value)
    {
        encoding = value;
    }

    com.belvovio.watermark.internal.encoding.Encoding getEncoding()
    {
        return encoding == null ? com.belvovio.watermark.internal.encoding.Encoding.getUTF8() : encoding;
    }
}

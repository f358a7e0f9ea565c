package com.aspose.email;

/**
 * Writes the body parts of a multipart body (RFC 2046 5.1.1): each part after a delimiter line of
 * the boundary, and the close delimiter at the end.
 */
class MimeWriter extends EntityWriter
{
    private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;
    private final String boundary;
    private boolean partWritten;

    MimeWriter(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, String boundary, Object writerSettings)
    {
        super(writerSettings);
        this.stream = stream;
        this.boundary = boundary;
    }

    com.belvovio.watermark.internal.c.a.s.internal.io.Stream getStream()
    {
        return stream;
    }

    /** Writes the delimiter that opens the part (after the line break that ends the last one), then its header fields. */
    @Override
    void writeHeaders(HeaderCollection headers)
    {
        writeText(stream, (partWritten ? "\r\n--" : "--") + boundary + "\r\n");
        partWritten = true;
        writeFields(stream, headers);
    }

    @Override
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream openContentStream()
    {
        return new ContentStream(stream);
    }

    /** Writes the close delimiter. */
    void finish()
    {
        writeText(stream, "\r\n--" + boundary + "--\r\n");
        stream.flush();
    }
}

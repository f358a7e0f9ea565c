package com.aspose.email;

/**
 * Writes a MIME message (RFC 5322, RFC 2045) to a stream: its header fields, each value outside
 * US-ASCII as RFC 2047 encoded words (the address fields excepted, whose display names their
 * addresses encode), the empty line that ends the header, and then its content.
 */
class dl extends iA
{
    private static final java.util.Set<String> ADDRESS_FIELDS = new java.util.TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

    static
    {
        java.util.Collections.addAll(ADDRESS_FIELDS, "From", "Sender", "Reply-To", "To", "Cc", "Bcc");
    }

    private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;

    dl(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        if (stream == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("stream");
        this.stream = stream;
    }

    /** A writer of the message's text into a text writer (its bytes as ISO-8859-1 characters). */
    dl(final com.belvovio.watermark.internal.c.a.e.i.l.i writer)
    {
        this(new TextSink(writer));
    }

    /** The bytes written, handed to a text writer one character each. */
    private static final class TextSink extends com.belvovio.watermark.internal.io.MemoryStream
    {
        private final com.belvovio.watermark.internal.c.a.e.i.l.i writer;

        TextSink(com.belvovio.watermark.internal.c.a.e.i.l.i writer)
        {
            if (writer == null)
                throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("writer");
            this.writer = writer;
        }

        @Override
        public void write(byte[] buffer, int offset, int count)
        {
            for (int k = 0; k < count; k++)
            {
                writer.write((char) (buffer[offset + k] & 0xFF));
            }
        }
    }

    /** Writes one header field. */
    void a(String name, String value)
    {
        if (name == null || value == null)
            return;
        String text = value;
        if (!MimePart.isAscii(value, false) && !ADDRESS_FIELDS.contains(name))
            text = MimePart.encodeWord(value, getEncoding(), MimePart.getWordLimit(getEncoding()));
        writeText(stream, name + ": " + text + "\r\n");
    }

    /** Writes each value of each field of the collection. */
    void b(HeaderCollection headers)
    {
        if (headers == null)
            return;
        for (String name : headers.getKeys())
        {
            if (name == null)
                continue;
            String[] values = headers.getValues(name);
            if (values == null)
                continue;
            for (String value : values)
            {
                a(name, value);
            }
        }
    }

    /** Ends the header with its empty line. */
    void f()
    {
        writeText(stream, "\r\n");
    }

    /** Writes the bytes as they are. */
    void a(byte[] bytes)
    {
        stream.write(bytes, 0, bytes.length);
    }

    /** Flushes what is written. */
    void a()
    {
        stream.flush();
    }

    /** Flushes what is written; the stream stays open for the caller either way. */
    void a(boolean flush)
    {
        if (flush)
            stream.flush();
    }

    @Override
    void writeHeaders(HeaderCollection headers)
    {
        b(headers);
        f();
    }

    @Override
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream openContentStream()
    {
        return new ContentStream(stream);
    }
}

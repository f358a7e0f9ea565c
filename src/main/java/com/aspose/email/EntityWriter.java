package com.aspose.email;

/**
 * Writes MIME entities: the header fields of each, then its content through a stream that the
 * writer opens for it. Its settings, content mode and flags pass on to the writers of nested
 * multiparts.
 */
abstract class EntityWriter
{
    private Object writerSettings;
    private int contentMode;
    private int flags;

    EntityWriter(Object writerSettings)
    {
        this.writerSettings = writerSettings;
    }

    /** Writes the header fields of an entity and the empty line after them. */
    abstract void writeHeaders(HeaderCollection headers);

    /** The stream that the content of the entity whose header was written last goes to. */
    abstract com.belvovio.watermark.internal.c.a.s.internal.io.Stream openContentStream();

    Object getWriterSettings()
    {
        return writerSettings;
    }

    int getContentMode()
    {
        return contentMode;
    }

    void setContentMode(int value)
    {
        contentMode = value;
    }

    int getFlags()
    {
        return flags;
    }

    void setFlags(int value)
    {
        flags = value;
    }

    /** Writes each value of each header field as a line "name: value" (RFC 5322 2.2), then an empty line. */
    static void writeFields(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, HeaderCollection headers)
    {
        StringBuilder text = new StringBuilder();
        if (headers != null)
        {
            for (String key : headers.getKeys())
            {
                if (key == null)
                    continue;
                String[] values = headers.getValues(key);
                if (values == null)
                    continue;
                for (String value : values)
                {
                    text.append(key).append(": ").append(value).append("\r\n");
                }
            }
        }
        text.append("\r\n");
        writeText(stream, text.toString());
    }

    /** Writes text whose characters are US-ASCII, as header fields and delimiters are. */
    static void writeText(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, String text)
    {
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * A stream that writes through to the writer's stream and leaves it open when it is closed,
     * so that the next entity can follow.
     */
    static final class ContentStream extends com.belvovio.watermark.internal.c.a.s.internal.io.Stream
    {
        private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream target;

        ContentStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream target)
        {
            this.target = target;
        }

        public boolean canRead() { return false; }
        public boolean canSeek() { return false; }
        public boolean canWrite() { return true; }
        public long getLength() { return target.getLength(); }
        public long getPosition() { return target.getPosition(); }
        public void setPosition(long value) { throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(); }
        public void flush() { target.flush(); }
        public int read(byte[] buffer, int offset, int count) { throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(); }
        public long seek(long offset, int origin) { throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(); }
        public void setLength(long value) { throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(); }
        public void write(byte[] buffer, int offset, int count) { target.write(buffer, offset, count); }

        @Override
        public void close()
        {
            target.flush();
        }

        @Override
        public void dispose()
        {
            target.flush();
        }
    }
}

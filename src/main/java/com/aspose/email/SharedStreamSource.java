package com.aspose.email;

/**
 * A stream shared by the read-only streams made over it. Each copy of a stream takes a
 * reference; the stream is closed, when it may be, once the last reference is released.
 */
final class SharedStreamSource implements StreamSource
{
    private final com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream;
    private final boolean closeable;
    private int references = 1;

    SharedStreamSource(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean closeable)
    {
        this.stream = stream;
        this.closeable = closeable;
    }

    public synchronized void addReference()
    {
        references++;
    }

    public synchronized void release()
    {
        if (--references == 0 && closeable)
        {
            stream.close();
        }
    }

    public synchronized int read(long position, byte[] buffer, int offset, int count)
    {
        stream.setPosition(position);
        return stream.read(buffer, offset, count);
    }

    public long getLength()
    {
        return stream.getLength();
    }
}

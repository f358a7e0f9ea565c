package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.io.ReadableStream;

/**
 * A stream over another stream: every read, write and seek goes to the stream it holds, so
 * readers of typed values can be built over any stream.
 */
public class StreamHandle extends ReadableStream
{
    private final ReadableStream stream;

    public StreamHandle(ReadableStream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
    }

    /** The stream held. */
    public ReadableStream getStream()
    {
        return stream;
    }

    /** The stream held, as the data of a colour profile. */
    public ReadableStream getProfile()
    {
        return stream;
    }

    @Override
    public boolean canRead()
    {
        return stream.canRead();
    }

    @Override
    public boolean canSeek()
    {
        return stream.canSeek();
    }

    @Override
    public boolean canWrite()
    {
        return stream.canWrite();
    }

    @Override
    public long getLength()
    {
        return stream.getLength();
    }

    @Override
    public long getPosition()
    {
        return stream.getPosition();
    }

    @Override
    public void setPosition(long value)
    {
        stream.setPosition(value);
    }

    @Override
    public void flush()
    {
        stream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        return stream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin)
    {
        return stream.seek(offset, origin);
    }

    @Override
    public void setLength(long value)
    {
        stream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        stream.write(buffer, offset, count);
    }
}

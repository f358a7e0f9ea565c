/*
 * Passes written bytes straight to the wrapped stream and supports nothing else. It is write-only
 * and cannot seek: reads, seeks, length changes and position changes throw
 * InvalidOperationException. Length and position are read from the wrapped stream, so they report
 * what has reached it. Subclasses replace write to encode the data on its way to innerStream.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/// <summary>
/// Represents filter stream in PDF.
/// This stream is simple wrapper over an other stream.
/// </summary>
public class FilterStream extends Stream
{
    /// <summary>
    /// Underlying wrapped stream.
    /// </summary>
    protected final Stream innerStream;

    /// <summary>
    /// Creates filter stream over specified stream.
    /// </summary>
    /// <param name="innerStream">A stream to write filtered data.</param>
    public FilterStream(Stream innerStream)
    {
        this.innerStream = innerStream;
    }

    /**
     * Flushing and closing do nothing here, so closing a filter leaves the wrapped stream open.
     */
    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
    }

    @Override
    public long seek(long offset, int origin)
    {
        throw new InvalidOperationException();
    }

    @Override
    public void setLength(long value)
    {
        throw new InvalidOperationException();
    }

    @Override
    public int readByte()
    {
        throw new InvalidOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        throw new InvalidOperationException();
    }

    @Override
    public void writeByte(byte value)
    {
        throw new InvalidOperationException();
    }

    /**
     * The base filter forwards the bytes unchanged, so it adds no encoding of its own.
     */
    @Override
    public void write(byte[] srcBuffer, int srcOffset, int srcCount)
    {
        this.innerStream.write(srcBuffer, srcOffset, srcCount);
    }

    @Override
    public boolean canRead()
    {
        return false;
    }

    @Override
    public boolean canSeek()
    {
        return false;
    }

    @Override
    public boolean canWrite()
    {
        return true;
    }

    /**
     * Reports the wrapped stream's length; after an encoding subclass writes, this counts encoded
     * bytes rather than the bytes passed in.
     */
    @Override
    public long getLength()
    {
        return this.innerStream.getLength();
    }

    @Override
    public long getPosition()
    {
        return this.innerStream.getPosition();
    }

    @Override
    public void setPosition(long value)
    {
        throw new InvalidOperationException();
    }
}

package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A stream that several readers share through {@link BufferPool}: it reads and writes the stream
 * it was made over, and gives that stream as the object to lock on, so every user of the same
 * stream locks on one object while it moves the position. Disposing it leaves that stream open.
 */
public class PooledStream extends Stream {
    private final Stream innerStream;
    int leases;

    PooledStream(Stream innerStream) {
        this.innerStream = innerStream;
    }

    public Stream getInnerStream() {
        return innerStream;
    }

    @Override
    public Object getSyncRoot() {
        return innerStream.getSyncRoot();
    }

    @Override
    public boolean canRead() {
        return innerStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return innerStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return innerStream.canWrite();
    }

    @Override
    public long getLength() {
        return innerStream.getLength();
    }

    @Override
    public long getPosition() {
        return innerStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        innerStream.setPosition(value);
    }

    @Override
    public void flush() {
        innerStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return innerStream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return innerStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        innerStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        innerStream.write(buffer, offset, count);
    }

    @Override
    public void dispose() {
    }
}

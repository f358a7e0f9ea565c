package com.belvovio.watermark.internal.core.engine.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A stream over another stream: it reads, writes and seeks the stream it was made over and locks
 * on that stream's sync root. Disposing it disposes that stream only when it was made to own it.
 */
public class StreamContainer extends Stream {
    private final Stream innerStream;
    private final boolean disposeStream;

    public StreamContainer(Stream stream) {
        this(stream, false);
    }

    public StreamContainer(Stream stream, boolean disposeStream) {
        this.innerStream = stream;
        this.disposeStream = disposeStream;
    }

    /**
     * Gets the stream this container was made over.
     */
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
    protected void dispose(boolean disposing) {
        if (disposing && disposeStream) {
            innerStream.dispose();
        }
        super.dispose(disposing);
    }
}

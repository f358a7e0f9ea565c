package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The JPEG data stream: reads and writes the stream it was made over, and writes 16-bit values
 * high byte first, as JPEG marker segments hold them (ITU T.81, B.1.1.4).
 */
public class DataInput extends Stream {
    private final Stream innerStream;

    public DataInput(Stream innerStream) {
        this.innerStream = innerStream;
    }

    /**
     * The data stream over the stream; with leaveOpen false, disposing it closes the stream too.
     */
    public DataInput(Stream innerStream, boolean leaveOpen) {
        this(innerStream);
        this.leaveOpen = leaveOpen;
    }

    private boolean leaveOpen = true;

    @Override
    public void dispose() {
        super.dispose();
        if (!leaveOpen) {
            innerStream.dispose();
        }
    }

    public Stream getInnerStream() {
        return innerStream;
    }

    /**
     * Writes the low 16 bits, high byte first.
     */
    public void writeUnsigned16(int value) {
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) (value & 0xFF));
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
}

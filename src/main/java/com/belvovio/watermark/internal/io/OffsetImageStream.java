package com.belvovio.watermark.internal.io;

/**
 * An image stream over another one that starts where the other stood when it was made: position 0
 * is that place, and it keeps a position of its own, so several of them read one source apart.
 * Disposing it leaves the source open.
 */
public class OffsetImageStream extends ImageStream {
    private final ImageStream source;
    private final long offset;
    private long position;

    public OffsetImageStream(ImageStream source) {
        this.source = source;
        this.offset = source.getPosition();
    }

    @Override
    public boolean canRead() {
        return source.canRead();
    }

    @Override
    public boolean canSeek() {
        return source.canSeek();
    }

    @Override
    public boolean canWrite() {
        return source.canWrite();
    }

    @Override
    public long getLength() {
        return Math.max(0, source.getLength() - offset);
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        position = value;
    }

    @Override
    public void flush() {
        source.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        source.setPosition(this.offset + position);
        int read = source.read(buffer, offset, count);
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 1:
                position += offset;
                break;
            case 2:
                position = getLength() + offset;
                break;
            default:
                position = offset;
                break;
        }
        return position;
    }

    @Override
    public void setLength(long value) {
        source.setLength(this.offset + value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        source.setPosition(this.offset + position);
        source.write(buffer, offset, count);
        position += count;
    }
}

package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * A stream over an item of a descriptor or a tagged block that starts where the source stood when
 * it was made: position 0 is that place, and reading moves the source on, so after the item is
 * read the source stands after it. Disposing it leaves the source open.
 */
public final class ResourceItemStream extends Stream {
    private final ImageStream source;
    private final long start;

    public ResourceItemStream(ImageStream source) {
        this.source = source;
        this.start = source.getPosition();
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
        return Math.max(0, source.getLength() - start);
    }

    @Override
    public long getPosition() {
        return source.getPosition() - start;
    }

    @Override
    public void setPosition(long value) {
        source.setPosition(start + value);
    }

    @Override
    public void flush() {
        source.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return source.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        long position;
        switch (origin) {
            case 0:
                position = offset;
                break;
            case 1:
                position = getPosition() + offset;
                break;
            default:
                position = getLength() + offset;
                break;
        }
        setPosition(position);
        return position;
    }

    @Override
    public void setLength(long value) {
        source.setLength(start + value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        source.write(buffer, offset, count);
    }

    @Override
    public void dispose() {
    }
}

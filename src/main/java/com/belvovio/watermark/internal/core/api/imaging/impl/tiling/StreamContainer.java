/*
 * Wraps a source ImageStream and forwards every stream operation to it: read, write, seek, length,
 * position and flush. It keeps no buffer or position of its own, so the wrapper and its source
 * always report the same position and length. tryGet lets a caller find out whether a stream it
 * holds is such a wrapper and reach the source through it.
 */
package com.belvovio.watermark.internal.core.api.imaging.impl.tiling;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * An image stream over another one (its source): it reads, writes and seeks the source. Disposing
 * it leaves the source open.
 */
public class StreamContainer extends ImageStream {
    /**
     * The wrapped stream, fixed at construction; every read, write and seek through the wrapper
     * moves this stream's own position.
     */
    private final ImageStream sourceStream;

    public StreamContainer(ImageStream sourceStream) {
        this.sourceStream = sourceStream;
    }

    /**
     * Whether the stream is a container; if so, it is handed back in container[0].
     */
    public static boolean tryGet(ImageStream stream, StreamContainer[] container) {
        // The container array is an out-parameter that needs at least one slot; on a miss it is
        // set to null, so no value from an earlier call is left in it.
        if (stream instanceof StreamContainer) {
            container[0] = (StreamContainer) stream;
            return true;
        }
        container[0] = null;
        return false;
    }

    public ImageStream getSourceStream() {
        return this.sourceStream;
    }

    /** The source stream (getSourceStream). */
    public ImageStream getStream() {
        return this.sourceStream;
    }

    @Override
    public boolean canRead() {
        return this.sourceStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return this.sourceStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return this.sourceStream.canWrite();
    }

    @Override
    public long getLength() {
        return this.sourceStream.getLength();
    }

    @Override
    public long getPosition() {
        return this.sourceStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        this.sourceStream.setPosition(value);
    }

    @Override
    public void flush() {
        this.sourceStream.flush();
    }

    /**
     * Whatever the source returns is passed on unchanged, including a short count or its
     * end-of-stream result.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        return this.sourceStream.read(buffer, offset, count);
    }

    @Override
    public long seek(long offset, int origin) {
        return this.sourceStream.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        this.sourceStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        this.sourceStream.write(buffer, offset, count);
    }
}

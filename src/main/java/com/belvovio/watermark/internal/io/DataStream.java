/*
 * Wraps a Stream and passes position, length, seek, read, write and flush calls straight to it. It
 * adds two helpers: copyTo moves a byte count to another DataStream through a fixed buffer, and
 * readBytes returns a range starting at an absolute position. The leaveOpen flag chosen at
 * construction decides whether close and dispose also dispose the wrapped stream.
 */
package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Disposable;
import java.io.InputStream;

/**
 * A stream holder: reads, writes and seeks go to the stream it wraps. Disposing it disposes that
 * stream unless it was made to leave the stream open. Seek origins: 0 begin, 1 current, 2 end.
 */
public class DataStream implements Disposable {
    private final Stream stream;
    /**
     * When true, dispose leaves the wrapped stream open for whoever else holds it.
     */
    private final boolean leaveOpen;

    public DataStream(Stream stream) {
        this(stream, false);
    }

    public DataStream(Stream stream, boolean leaveOpen) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
        this.leaveOpen = leaveOpen;
    }

    public static DataStream fromInputStream(InputStream input) {
        return new DataStream(Stream.fromInputStream(input));
    }

    public Stream getBaseStream() {
        return stream;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public void setPosition(long value) {
        stream.setPosition(value);
    }

    public long getLength() {
        return stream.getLength();
    }

    public void setLength(long value) {
        stream.setLength(value);
    }

    public long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    /**
     * Origin 0, so the position is counted from the start of the stream.
     */
    public long seek(long position) {
        return stream.seek(position, 0);
    }

    /** Moves back to the start. */
    public void rewind() {
        stream.seek(0, 0);
    }

    public void seekToBegin() {
        rewind();
    }

    public int read(byte[] buffer) {
        return stream.read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    public int readByte() {
        return stream.readByte();
    }

    public void write(byte[] buffer) {
        stream.write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    public void write(byte value) {
        stream.writeByte(value);
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    public void flush() {
        stream.flush();
    }

    /** Copies count bytes from the current position to the other stream. */
    public void copyTo(DataStream target, long count) {
        // Copies in chunks of at most 81920 bytes. A read of zero or less ends the copy early, so
        // fewer than count bytes arrive when the source runs out. A count of zero or less copies
        // nothing.
        byte[] buffer = new byte[81920];
        long left = count;
        while (left > 0) {
            int n = stream.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n <= 0) {
                break;
            }
            target.write(buffer, 0, n);
            left -= n;
        }
    }

    /** The count bytes from the position (from the start of the stream), as many as it holds. */
    public byte[] readBytes(long position, long count) {
        stream.setPosition(position);
        // The size is clamped to the bytes between the position and the length. With length 100,
        // position 90 and count 20, the buffer holds 10 bytes; a position past the end gives an
        // empty array.
        byte[] buffer = new byte[(int) Math.max(0, Math.min(count, stream.getLength() - position))];
        int read = 0;
        // One read may return fewer bytes than asked, so reading repeats until the buffer is full
        // or the stream returns nothing.
        while (read < buffer.length) {
            int n = stream.read(buffer, read, buffer.length - read);
            if (n <= 0) {
                break;
            }
            read += n;
        }
        // Trimmed to the bytes actually read when the stream ends early.
        return read == buffer.length ? buffer : java.util.Arrays.copyOf(buffer, read);
    }

    public void close() {
        dispose();
    }

    public void dispose() {
        if (!leaveOpen) {
            stream.dispose();
        }
    }
}

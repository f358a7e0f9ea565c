package com.belvovio.watermark.internal.imaging.engine.core.impl.pngio;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Reads and writes a PNG datastream over a stream. Multi-byte integers are in network byte order
 * (most significant byte first), as the PNG specification (ISO/IEC 15948, 7.1) stores them.
 */
public class PngStream implements Disposable {
    private final Stream baseStream;
    private final long origin;

    /** Reads and writes the base stream from its current position, which {@link #seekBegin()} returns to. */
    public PngStream(Stream baseStream) {
        this.baseStream = baseStream;
        this.origin = baseStream.getPosition();
    }

    /** The stream this one reads and writes. */
    public Stream getBaseStream() {
        return baseStream;
    }

    public long getLength() {
        return baseStream.getLength();
    }

    public long getPosition() {
        return baseStream.getPosition();
    }

    public void setPosition(long value) {
        baseStream.setPosition(value);
    }

    /** Moves by offset from the origin: 0 the start, 1 the current position, 2 the end. */
    public long seek(long offset, int origin) {
        return baseStream.seek(offset, origin);
    }

    /** Returns to the position the base stream had when this stream was made over it. */
    public void seekBegin() {
        baseStream.setPosition(origin);
    }

    public int read(byte[] buffer, int offset, int count) {
        return baseStream.read(buffer, offset, count);
    }

    public void write(byte[] buffer, int offset, int count) {
        baseStream.write(buffer, offset, count);
    }

    /** One byte; the end of the stream throws. */
    public byte readByte() {
        int value = baseStream.readByte();
        if (value < 0) {
            throw new IllegalStateException("Unexpected end of the PNG stream.");
        }
        return (byte) value;
    }

    /** A two-byte unsigned integer, most significant byte first. */
    public int readUInt16() {
        byte[] data = readExactly(2);
        return ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }

    /** A four-byte integer, most significant byte first. */
    public int readInt32() {
        byte[] data = readExactly(4);
        return ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    }

    /** Writes a four-byte integer, most significant byte first. */
    public void writeInt32(int value) {
        byte[] data = new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
        baseStream.write(data, 0, 4);
    }

    private byte[] readExactly(int count) {
        byte[] data = new byte[count];
        int done = 0;
        while (done < count) {
            int read = baseStream.read(data, done, count - done);
            if (read <= 0) {
                throw new IllegalStateException("Unexpected end of the PNG stream.");
            }
            done += read;
        }
        return data;
    }

    /** Leaves the base stream open: its owner disposes it. */
    @Override
    public void dispose() {
    }
}

package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Reads bytes and big-endian (network order) integers from a stream, as PNG chunks and JPEG
 * segments store them.
 */
public class PngChunkReader {
    private final DataStream stream;
    private final BaseStream baseStream;

    public PngChunkReader(DataStream stream) {
        this.stream = stream;
        this.baseStream = new BaseStream(stream);
    }

    public BaseStream getBaseStream() {
        return baseStream;
    }

    /** The next byte, 0 to 255 (the callers hold it in a short and compare it with 0xff). */
    public short readByte() {
        int value = stream.readByte();
        if (value < 0) {
            throw new IllegalStateException("Unable to read beyond the end of the stream.");
        }
        return (short) value;
    }

    public int readUInt16() {
        int b0 = readByte() & 0xFF;
        int b1 = readByte() & 0xFF;
        return (b0 << 8) | b1;
    }

    public int readInt32() {
        int b0 = readByte() & 0xFF;
        int b1 = readByte() & 0xFF;
        int b2 = readByte() & 0xFF;
        int b3 = readByte() & 0xFF;
        return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
    }

    public long readUInt32() {
        return readInt32() & 0xFFFFFFFFL;
    }

    /** Reads count single-byte characters (a chunk type or a segment signature). */
    public byte[] readChars(int count) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = (byte) readByte();
        }
        return result;
    }

    /** Reads count bytes; the end of the stream before that throws. */
    public byte[] readBytes(int count) {
        byte[] result = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = stream.read(result, offset, count - offset);
            if (read <= 0) {
                throw new IllegalStateException("Unable to read beyond the end of the stream.");
            }
            offset += read;
        }
        return result;
    }
}

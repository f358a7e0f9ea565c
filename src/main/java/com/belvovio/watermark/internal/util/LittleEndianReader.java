/*
 * Reads little-endian integers from a DataStream by assembling them from single bytes through
 * readByte, which throws at end of stream. readBytes, readChars and read go to the stream directly
 * and return short at the end instead. getBaseStream and getInput return the same wrapper, built
 * once over the stream.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Reads bytes, characters and little-endian integers from a stream.
 */
public class LittleEndianReader {
    private final DataStream stream;
    private final BaseStream baseStream;

    public LittleEndianReader(DataStream stream) {
        this.stream = stream;
        this.baseStream = new BaseStream(stream);
    }

    public BaseStream getBaseStream() {
        return baseStream;
    }

    /** The stream read from, as getBaseStream gives it. */
    public BaseStream getInput() {
        return baseStream;
    }

    public byte readByte() {
        int value = stream.readByte();
        // A negative value from the stream marks its end; throwing here keeps readInt16 and
        // readInt32 from folding -1 into a number.
        if (value < 0) {
            throw new IllegalStateException("Unable to read beyond the end of the stream.");
        }
        return (byte) value;
    }

    public short readInt16() {
        // The mask drops the byte's sign extension; bytes 0x34 then 0x12 give 0x1234.
        int b0 = readByte() & 0xFF;
        int b1 = readByte() & 0xFF;
        return (short) (b0 | (b1 << 8));
    }

    public int readUInt16() {
        return readInt16() & 0xFFFF;
    }

    public int readInt32() {
        int b0 = readByte() & 0xFF;
        int b1 = readByte() & 0xFF;
        int b2 = readByte() & 0xFF;
        int b3 = readByte() & 0xFF;
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    public long readUInt32() {
        return readInt32() & 0xFFFFFFFFL;
    }

    public byte[] readBytes(int count) {
        byte[] result = new byte[count];
        int total = 0;
        while (total < count) {
            int read = stream.read(result, total, count - total);
            // No bytes read ends the loop, and the array is trimmed: asking for 8 with 5 left
            // returns 5 bytes.
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return total == count ? result : java.util.Arrays.copyOf(result, total);
    }

    /** Reads count single-byte characters. */
    public char[] readChars(int count) {
        byte[] bytes = readBytes(count);
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes the char with the same code from 0 to 255.
            chars[i] = (char) (bytes[i] & 0xFF);
        }
        return chars;
    }

    public int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }
}

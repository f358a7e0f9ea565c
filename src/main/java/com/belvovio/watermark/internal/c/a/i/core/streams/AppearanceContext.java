/*
 * Wraps one stream and decodes its bytes into bytes, shorts, ints and floats. Each multi-byte
 * value is built from single readByte calls, so the position moves by exactly the value's size.
 */
package com.belvovio.watermark.internal.c.a.i.core.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.EndOfStreamException;

/**
 * Reads little-endian values (least significant byte first) from a stream, as metafile records
 * store them. Reading past the end raises EndOfStreamException.
 */
public class AppearanceContext {
    private final Stream stream;

    public AppearanceContext(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public Stream getBaseStream() {
        return stream;
    }

    public int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    public byte readByte() {
        int value = stream.readByte();
        // A negative result from stream.readByte marks the end of the stream.
        if (value < 0) {
            throw new EndOfStreamException();
        }
        return (byte) value;
    }

    /**
     * Up to count bytes; fewer when the stream ends first.
     */
    public byte[] readBytes(int count) {
        byte[] buffer = new byte[count];
        int total = 0;
        // One read may return fewer bytes than asked, so the loop continues until count bytes are
        // in or a read returns zero or less. For count 10 on a stream with 6 bytes left, a 6-byte
        // array is returned.
        while (total < count) {
            int read = stream.read(buffer, total, count - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        if (total == count) {
            return buffer;
        }
        byte[] result = new byte[total];
        System.arraycopy(buffer, 0, result, 0, total);
        return result;
    }

    public short readShort() {
        // Masking with 0xFF stops a byte such as 0x80 from sign-extending to a negative value
        // before the shift. Bytes 0x34, 0x12 give 0x1234.
        int b0 = readByte() & 0xFF;
        int b1 = readByte() & 0xFF;
        return (short) (b0 | (b1 << 8));
    }

    public short readInt16() {
        return readShort();
    }

    public int readInt() {
        int b0 = readByte() & 0xFF;
        int b1 = readByte() & 0xFF;
        int b2 = readByte() & 0xFF;
        int b3 = readByte() & 0xFF;
        return b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
    }

    public int readInt32() {
        return readInt();
    }

    public float readFloat() {
        // The four bytes are reinterpreted as IEEE 754 bits: 00 00 80 3F gives 1.0f.
        return Float.intBitsToFloat(readInt());
    }

    /**
     * Releases the stream read from.
     */
    public void dispose() {
        // Disposing the context also disposes the stream it was given.
        stream.dispose();
    }
}

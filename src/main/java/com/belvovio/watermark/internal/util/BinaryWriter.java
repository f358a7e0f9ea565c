/*
 * Puts single bytes, raw byte arrays and 16- and 32-bit integers on a DataStream, least
 * significant byte first, and passes flush and close through to the stream. The unsigned writers
 * keep only the low bits of their argument, so writeUInt16(70000) writes the bytes of 70000 -
 * 65536 = 4464.
 */
package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes bytes and little-endian integers to a stream.
 */
public class BinaryWriter {
    private final DataStream stream;
    private final Object encoding;

    public BinaryWriter(DataStream stream) {
        this(stream, null);
    }

    public BinaryWriter(DataStream stream, Object encoding) {
        this.stream = stream;
        this.encoding = encoding;
    }

    public Object getEncoding() {
        return encoding;
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    public void writeBytes(byte[] value) {
        stream.write(value);
    }

    public void writeInt16(short value) {
        stream.write(new byte[] {(byte) value, (byte) (value >> 8)});
    }

    public void writeUInt16(int value) {
        writeInt16((short) value);
    }

    public void writeInt32(int value) {
        // Example: 0x12345678 goes out as the bytes 78 56 34 12.
        stream.write(new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    public void writeUInt32(int value) {
        writeInt32(value);
    }

    public void flush() {
        stream.flush();
    }

    public void close() {
        stream.close();
    }
}

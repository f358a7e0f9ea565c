/*
 * Static little-endian accessors over a byte array: the least significant byte sits at the given
 * offset, and each following byte is the next more significant one. Only Java's array bounds
 * checks apply, so offset plus the value's width must lie within the buffer.
 */
package com.belvovio.watermark.internal.engine.imaging.drawing.impl.buffers;

/**
 * Reads and writes values in a pixel buffer at a byte offset, little-endian, as a bitmap's locked
 * memory holds them (.NET Marshal.ReadInt16/WriteInt32 ...).
 */
public final class BufferAccess {
    private BufferAccess() {
    }

    public static byte readByte(byte[] buffer, int offset) {
        return buffer[offset];
    }

    public static short readShort(byte[] buffer, int offset) {
        // Each byte is masked with 0xFF before shifting so its sign bit does not spill into the
        // upper bits; for example, bytes 0x34 and 0x12 give 0x1234.
        return (short) ((buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8));
    }

    public static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8)
                | ((buffer[offset + 2] & 0xFF) << 16) | ((buffer[offset + 3] & 0xFF) << 24);
    }

    public static void writeByte(byte[] buffer, int offset, byte value) {
        buffer[offset] = value;
    }

    public static void writeShort(byte[] buffer, int offset, short value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    public static void writeInt(byte[] buffer, int offset, int value) {
        // Shifting by 8*i picks byte i, lowest first; for example, 0x12345678 is written as 78 56
        // 34 12.
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static void writeLong(byte[] buffer, int offset, long value) {
        for (int i = 0; i < 8; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
    }
}

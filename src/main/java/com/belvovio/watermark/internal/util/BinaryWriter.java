package com.belvovio.watermark.internal.util;

public class BinaryWriter {
    public BinaryWriter(com.belvovio.watermark.internal.util.MemoryStream p0) {
    }

    public BinaryWriter(com.belvovio.watermark.internal.util.MemoryStream p0, Object p1) {
    }

    public Object close() {
        return null;
    }

    public Object flush() {
        return null;
    }

    public Object writeByte(byte value) {
        return null;
    }

    public Object writeBytes(byte[] value) {
        return null;
    }

    public Object writeInt16(short value) {
        return null;
    }

    public Object writeInt32(int value) {
        return null;
    }

    public Object writeUInt16(int value) {
        return null;
    }

    public Object writeUInt32(int value) {
        return null;
    }
}

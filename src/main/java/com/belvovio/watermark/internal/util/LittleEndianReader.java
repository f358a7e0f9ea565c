package com.belvovio.watermark.internal.util;

public class LittleEndianReader {
    private Object baseStream;

    public Object getBaseStream() {
        return baseStream;
    }

    public Object read(byte[] bytes, int intValue, int intValue2) {
        return null;
    }

    public int readByte() {
        return 0;
    }

    public Object readBytes(int value) {
        return null;
    }

    public Object readInt16() {
        return null;
    }

    public Object readInt32() {
        return null;
    }

    public Object readUInt16() {
        return null;
    }

    public Object readUInt32() {
        return null;
    }
}

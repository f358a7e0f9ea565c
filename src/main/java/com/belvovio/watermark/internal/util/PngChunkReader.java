package com.belvovio.watermark.internal.util;

public class PngChunkReader {
    private Object baseStream;

    public Object getBaseStream() {
        return baseStream;
    }

    public Object readByte() {
        return null;
    }

    public Object readChars(int value) {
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

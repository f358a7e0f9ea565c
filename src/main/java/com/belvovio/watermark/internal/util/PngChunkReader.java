package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class PngChunkReader {
    private com.belvovio.watermark.internal.util.BaseStream baseStream;

    public PngChunkReader(com.belvovio.watermark.internal.io.DataStream p0) {
    }

    public com.belvovio.watermark.internal.util.BaseStream getBaseStream() {
        return baseStream;
    }

    public short readByte() {
        return (short) 0;
    }

    public byte[] readChars(int value) {
        return null;
    }

    public int readInt32() {
        return 0;
    }

    public int readUInt16() {
        return 0;
    }

    public int readUInt32() {
        return 0;
    }
}

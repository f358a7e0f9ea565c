package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class LittleEndianReader {
    private com.belvovio.watermark.internal.util.BaseStream baseStream;

    public LittleEndianReader(com.belvovio.watermark.internal.io.DataStream p0) {
    }

    public LittleEndianReader(com.belvovio.watermark.internal.util.DataStream p0) {
    }

    public LittleEndianReader(com.belvovio.watermark.internal.util.MemoryStream p0) {
    }

    public com.belvovio.watermark.internal.util.BaseStream getBaseStream() {
        return baseStream;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read(byte[] bytes, int intValue, int intValue2) {
        return null;
    }

    public int readByte() {
        return 0;
    }

    public byte[] readBytes(int value) {
        return null;
    }

    public short readInt16() {
        return (short) 0;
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

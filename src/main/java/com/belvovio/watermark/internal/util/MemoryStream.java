package com.belvovio.watermark.internal.util;

public class MemoryStream extends com.belvovio.watermark.internal.util.DataStream {
    private int position;

    public MemoryStream() {
    }

    public MemoryStream(byte[] p0) {
    }

    public Object close() {
        return null;
    }

    public int getPosition() {
        return position;
    }

    public com.belvovio.watermark.internal.rtf.writer.Document2 read(byte[] bytes, int intValue, int intValue2) {
        return null;
    }

    public Object seek(int value) {
        return null;
    }

    public Object seek(long value) {
        return null;
    }

    public byte[] toArray() {
        return null;
    }
}

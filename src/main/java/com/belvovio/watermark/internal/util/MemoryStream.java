package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class MemoryStream extends com.belvovio.watermark.internal.io.DataStream {
    private int position;

    public MemoryStream() {
        super(com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream(new java.io.ByteArrayInputStream(new byte[0])));
    }

    public MemoryStream(Object p0) {
        super(com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream(new java.io.ByteArrayInputStream((byte[]) p0)));
    }

    public MemoryStream(byte[] p0) {
        super(com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream(new java.io.ByteArrayInputStream(p0)));
    }

    public Object seek(int value) {
        return null;
    }

    public Object setPosition(int value) {
        return null;
    }

    public byte[] toArray() {
        return null;
    }
}

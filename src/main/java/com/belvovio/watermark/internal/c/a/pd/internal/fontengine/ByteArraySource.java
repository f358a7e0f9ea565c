package com.belvovio.watermark.internal.c.a.pd.internal.fontengine;

/** The bytes of a font file held in memory. */
public class ByteArraySource {
    private final byte[] data;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}

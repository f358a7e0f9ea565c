package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * Reads the big-endian data types of an OpenType font file (OpenType specification, "Data
 * types") from its bytes, at the position that seek sets; each read moves past what it read.
 * Reading past the end of the data is a FontFormatException.
 */
public class Node2 {
    private final byte[] data;
    private long position;

    public Node2(byte[] data) {
        this.data = data;
    }

    public void seek(long position) {
        this.position = position;
    }

    public int readUInt16() {
        require(2);
        int p = (int) position;
        position += 2;
        return ((data[p] & 0xFF) << 8) | (data[p + 1] & 0xFF);
    }

    public long readUInt32() {
        require(4);
        int p = (int) position;
        position += 4;
        return ((long) (data[p] & 0xFF) << 24) | ((data[p + 1] & 0xFF) << 16) | ((data[p + 2] & 0xFF) << 8)
            | (data[p + 3] & 0xFF);
    }

    /**
     * A 32-bit signed fixed-point number of 16.16 (Fixed), such as 0x00010000 for version 1.0.
     */
    public float readFixed() {
        return (int) readUInt32() / 65536.0f;
    }

    private void require(int count) {
        if (position < 0 || position + count > data.length) {
            throw new FontFormatException("Unexpected end of font data at offset " + position);
        }
    }
}

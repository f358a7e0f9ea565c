package com.belvovio.watermark.internal.common.media.imaging;

/**
 * Bytes read by index: the red, green and blue bytes of a colour table, three to an entry.
 */
public class ByteSource {
    private final byte[] data;

    public ByteSource(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public int getLength() {
        return data.length;
    }

    /** The byte at the index, 0 to 255. */
    public int get(int index) {
        return data[index] & 0xFF;
    }

    public byte[] getData() {
        return data;
    }
}

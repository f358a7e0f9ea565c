package com.belvovio.watermark.internal.imaging.core.graphics.formats.bmp;

/** The bytes of a BMP file, positioned at its pixel data (the file header's bfOffBits). */
public class BmpDataStream {
    private final byte[] data;
    private final long position;

    BmpDataStream(byte[] data, long position) {
        this.data = data;
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public long getLength() {
        return data.length;
    }

    /** The count bytes from the offset (fewer where the file ends). */
    public byte[] toBytes(long offset, long count) {
        int from = (int) Math.max(0, Math.min(offset, data.length));
        int to = (int) Math.max(from, Math.min(offset + count, data.length));
        return java.util.Arrays.copyOfRange(data, from, to);
    }
}

package com.belvovio.watermark.internal.shaded.core.pd.internal.readers;

/**
 * Reads the data of a layer channel (Adobe Photoshop File Format: big-endian values) by position.
 */
public class ChannelReader {
    private final byte[] data;

    public ChannelReader(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    /** The count bytes from the position, as many as the data holds. */
    public byte[] readBytes(long position, int count) {
        int start = (int) Math.min(Math.max(position, 0), data.length);
        int length = Math.max(0, Math.min(count, data.length - start));
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);
        return result;
    }

    /** The big-endian 16-bit value at the position. */
    public short readInt16(long position) {
        int p = (int) position;
        return (short) (((data[p] & 0xFF) << 8) | (data[p + 1] & 0xFF));
    }
}

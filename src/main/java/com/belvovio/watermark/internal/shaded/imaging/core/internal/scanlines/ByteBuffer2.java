package com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines;

/**
 * A cursor over the rows of locked pixel bytes: rows lie stride bytes apart, and each read or
 * write moves one byte on within the current row.
 */
public class ByteBuffer2 {
    protected final byte[] data;
    protected final int stride;
    protected int position;

    public ByteBuffer2(byte[] data, int stride) {
        this.data = data;
        this.stride = stride;
    }

    /**
     * Moves to the start of the row (0 is the first row of the buffer).
     */
    public void moveToRow(int row) {
        position = row * stride;
    }

    public byte readByte() {
        return data[position++];
    }

    public void writeByte(byte value) {
        data[position++] = value;
    }

    public byte[] getData() {
        return data;
    }
}

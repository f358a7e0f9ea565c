package com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines;

/**
 * A cursor over 1-bit pixels packed 8 to a byte, the leftmost pixel in the high bit: each row
 * holds ceil(width / 8) bytes and then padding bytes; each read or write is one pixel, 0 or 1.
 */
public class ByteArrayReader extends ByteBuffer2 {
    private int bit;

    public ByteArrayReader(int width, int padding, byte[] data) {
        super(data, (width + 7) / 8 + padding);
    }

    @Override
    public void moveToRow(int row) {
        super.moveToRow(row);
        bit = 0;
    }

    @Override
    public byte readByte() {
        int value = (data[position] >> (7 - bit)) & 1;
        advance();
        return (byte) value;
    }

    @Override
    public void writeByte(byte value) {
        int mask = 1 << (7 - bit);
        if (value != 0) {
            data[position] = (byte) (data[position] | mask);
        } else {
            data[position] = (byte) (data[position] & ~mask);
        }
        advance();
    }

    private void advance() {
        if (++bit == 8) {
            bit = 0;
            position++;
        }
    }
}

package com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines;

/**
 * A cursor over 4-bit pixels packed 2 to a byte, the leftmost pixel in the high nibble: each row
 * holds ceil(width / 2) bytes and then padding bytes; each read or write is one pixel, 0 to 15.
 */
public class PackedByteBuffer extends ByteBuffer2 {
    private boolean lowNibble;

    public PackedByteBuffer(int width, int padding, byte[] data) {
        super(data, (width + 1) / 2 + padding);
    }

    @Override
    public void moveToRow(int row) {
        super.moveToRow(row);
        lowNibble = false;
    }

    @Override
    public byte readByte() {
        int value = lowNibble ? data[position] & 0x0F : (data[position] >> 4) & 0x0F;
        advance();
        return (byte) value;
    }

    @Override
    public void writeByte(byte value) {
        if (lowNibble) {
            data[position] = (byte) ((data[position] & 0xF0) | (value & 0x0F));
        } else {
            data[position] = (byte) ((data[position] & 0x0F) | ((value & 0x0F) << 4));
        }
        advance();
    }

    private void advance() {
        if (lowNibble) {
            position++;
        }
        lowNibble = !lowNibble;
    }
}

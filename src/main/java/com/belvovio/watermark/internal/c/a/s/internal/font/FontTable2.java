package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A TrueType table held as its bytes, with the directory entry that describes it. The write
 * methods change the bytes in place, big-endian as TrueType stores them: writeShort a SHORT and
 * writeInt a USHORT (two bytes each), writeLong a ULONG (four bytes).
 */
class FontTable2 {
    public TableRecord header;
    public byte[] data;

    FontTable2(String tag, byte[] data) {
        this.header = new TableRecord(tag, data.length);
        this.data = data;
    }

    protected final void writeShort(int offset, short value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    protected final void writeInt(int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    protected final void writeLong(int offset, long value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }
}

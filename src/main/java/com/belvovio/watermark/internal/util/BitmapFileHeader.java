package com.belvovio.watermark.internal.util;

/** The 14-byte BITMAPFILEHEADER of a BMP file: "BM", the file size, two reserved words, the pixel offset. */
public class BitmapFileHeader {
    public int Type = 0x4D42;
    public long dataOffset;
    public long fileSize;
    public int reserved1;
    public int reserved2;

    public void write(BinaryWriter writer) {
        writer.writeUInt16(Type);
        writer.writeUInt32((int) fileSize);
        writer.writeUInt16(reserved1);
        writer.writeUInt16(reserved2);
        writer.writeUInt32((int) dataOffset);
    }
}

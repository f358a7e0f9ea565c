package com.belvovio.watermark.internal.imageformat;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The 14-byte header of a BMP file (BITMAPFILEHEADER): the signature "BM", the file size and the
 * offset of the pixels from the start of the file.
 */
class BitmapFileHeader
{
    long fileSize;
    long dataOffset;

    void write(BinaryWriter writer)
    {
        writer.writeByte((byte) 'B');
        writer.writeByte((byte) 'M');
        writer.writeUInt32(fileSize);
        writer.writeUInt16(0);
        writer.writeUInt16(0);
        writer.writeUInt32(dataOffset);
    }
}

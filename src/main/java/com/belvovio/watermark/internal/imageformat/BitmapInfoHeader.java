package com.belvovio.watermark.internal.imageformat;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The header of a device-independent bitmap (BITMAPINFOHEADER, MS-WMF 2.2.2.3; a 12-byte
 * BITMAPCOREHEADER is read too): size, planes, bits per pixel, compression, resolution and the
 * colours of its colour table. A negative height marks a top-down bitmap.
 */
class BitmapInfoHeader
{
    long headerSize;
    int width;
    int height;
    int planes;
    int bitCount;
    long compression;
    long imageSize;
    int xPelsPerMeter;
    int yPelsPerMeter;
    long colorsUsed;
    long colorsImportant;
    boolean topDown;

    /** Reads the header at the reader's position. */
    void read(BinaryReader reader)
    {
        headerSize = reader.readUInt32();
        if (headerSize == 12)
        {
            width = reader.readUInt16();
            height = reader.readInt16();
            planes = reader.readUInt16();
            bitCount = reader.readUInt16();
        }
        else
        {
            width = reader.readInt32();
            height = reader.readInt32();
            planes = reader.readUInt16();
            bitCount = reader.readUInt16();
            compression = reader.readUInt32();
            imageSize = reader.readUInt32();
            xPelsPerMeter = reader.readInt32();
            yPelsPerMeter = reader.readInt32();
            colorsUsed = reader.readUInt32();
            colorsImportant = reader.readUInt32();
        }
        topDown = height < 0;
    }

    /** Writes the header as a 40-byte BITMAPINFOHEADER. */
    void write(BinaryWriter writer)
    {
        writer.writeUInt32(40);
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeUInt16(planes);
        writer.writeUInt16(bitCount);
        writer.writeUInt32(compression);
        writer.writeUInt32(imageSize);
        writer.writeInt32(xPelsPerMeter);
        writer.writeInt32(yPelsPerMeter);
        writer.writeUInt32(colorsUsed);
        writer.writeUInt32(colorsImportant);
    }

    /**
     * The size in bytes of what follows the header before the pixels: the colour table (4 bytes a
     * colour: the colours used, or 2 to the bits per pixel up to 8 bits) and, for BI_BITFIELDS
     * (compression 3), the three colour masks.
     */
    int getColorTableSize()
    {
        long colors = colorsUsed != 0 ? colorsUsed : bitCount <= 8 ? 1L << bitCount : 0;
        int masks = compression == 3 ? 12 : 0;
        return (int) (colors * (headerSize == 12 ? 3 : 4)) + masks;
    }
}

/*
 * Reads and writes the directory fields in one fixed order: three unsigned bytes, the reserved
 * byte, two shorts and two ints, 16 bytes in all. Byte order comes from the stream, which the icon
 * reader and writer set to little-endian.
 */
package com.belvovio.watermark.internal.c.a.ms.core.ico;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

// One 16-byte entry of an icon file's image directory.
class IcoDirectoryEntry
{
    /**
     * Kept as int so the unsigned bytes 0 to 255 fit; writeByte keeps only the low 8 bits, so 256
     * is written as 0.
     */
    public int width,
            height,
            colorCount,
            sizeInBytes,
            fileOffset;
    public short planes,
            bitCount;
    public byte reserved;

    /**
     * The stream must be positioned at the entry's first byte; the constructor advances it by
     * exactly 16 bytes.
     */
    public IcoDirectoryEntry(ImageInputStream input) throws IOException
    {
        width = input.readUnsignedByte();
        height = input.readUnsignedByte();
        colorCount = input.readUnsignedByte();
        reserved = input.readByte();
        planes = input.readShort();
        bitCount = input.readShort();
        sizeInBytes = input.readInt();
        fileOffset = input.readInt();
    }

    /**
     * Planes defaults to 1; every other field stays zero until the caller sets it.
     */
    public IcoDirectoryEntry()
    {
        planes = 1;
    }

    /**
     * Must keep the constructor's field order so a written entry reads back unchanged.
     */
    public void write(ImageOutputStream output) throws IOException
    {
        output.writeByte(width);
        output.writeByte(height);
        output.writeByte(colorCount);
        output.writeByte(reserved);
        output.writeShort(planes);
        output.writeShort(bitCount);
        output.writeInt(sizeInBytes);
        output.writeInt(fileOffset);
    }
}

package com.aspose.email;

/**
 * An attribute of a TNEF stream (MS-OXTNEF 2.1.3.3): its level (1 the message, 2 an attachment),
 * its ID (the attribute in the low word, its type in the high word), its data and the checksum
 * of the data (the sum of its bytes modulo 65536).
 */
class hm
{
    private final int level;
    private final int id;
    private byte[] data;

    /** Reads an attribute from the reader's position. */
    hm(com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader reader)
    {
        level = reader.readByte() & 0xFF;
        id = reader.readInt32();
        long length = reader.readUInt32();
        if (length > Integer.MAX_VALUE)
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The TNEF attribute is too long.");
        data = reader.readBytes((int) length);
        if (data.length != (int) length)
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The TNEF stream ends inside an attribute.");
        reader.readUInt16();
    }

    hm(int id, int level, byte[] data)
    {
        this.id = id;
        this.level = level;
        this.data = data == null ? new byte[0] : data;
    }

    /** The attribute ID, its type in the high word. */
    int a()
    {
        return id;
    }

    /** The data. */
    byte[] b()
    {
        return data;
    }

    /** The level: 1 the message, 2 an attachment. */
    int c()
    {
        return level;
    }

    void a(byte[] value)
    {
        data = value == null ? new byte[0] : value;
    }

    /** Writes the attribute: level, ID, length, data, checksum (little-endian). */
    void a(com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter writer)
    {
        writer.writeByte((byte) level);
        writer.writeInt32(id);
        writer.writeInt32(data.length);
        writer.write(data);
        writer.writeUInt16(checksum(data));
    }

    private static int checksum(byte[] bytes)
    {
        int sum = 0;
        for (byte value : bytes)
        {
            sum += value & 0xFF;
        }
        return sum & 0xFFFF;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record tagged 8, the project library flags (MS-OVBA 2.3.4.2.1.10 PROJECTLIBFLAGS): a size of 4
 * and the flags, which are always written as 0.
 */
class ProjectConstantsRecord extends TaggedRecord
{
    private long size;
    private long flags;

    @Override
    public int getTag()
    {
        return 8;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.size = reader.readUInt32();
        this.flags = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        writer.writeIntLow(TypeUtils.toUInt32(4, 9));
        writer.writeIntLow(TypeUtils.toUInt32(0, 9));
    }
}

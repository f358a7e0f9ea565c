package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record tagged 2, the project locale (MS-OVBA 2.3.4.2.1.2 PROJECTLCID): a size of 4 and the
 * LCID, which is always written as 0x409.
 */
class SysKindRecord extends TaggedRecord
{
    private long size;
    private long lcid;

    @Override
    public int getTag()
    {
        return 2;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.size = reader.readUInt32();
        this.lcid = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        writer.writeIntLow(TypeUtils.toUInt32(4, 9));
        writer.writeIntLow(TypeUtils.toUInt32(0x409, 9));
    }
}

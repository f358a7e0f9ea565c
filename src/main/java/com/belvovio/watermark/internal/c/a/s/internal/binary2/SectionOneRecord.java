package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Record tagged 0x31, the module source offset (MS-OVBA 2.3.4.2.3.2.5 MODULEOFFSET): a size of 4
 * and the offset of the compressed source in the module stream, the second value.
 */
class SectionOneRecord extends TaggedRecord
{
    private long firstValue;
    private long secondValue;

    @Override
    public int getTag()
    {
        return 0x31;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        writer.writeIntLow(TypeUtils.toUInt32(4, 9));
        writer.writeIntLow(TypeUtils.toUInt32(this.secondValue, 10));
    }

    public long getSecondValue()
    {
        return this.secondValue;
    }
}

/*
 * Record with tag 30 that reads two 32-bit values. Unlike its sibling records, it writes back the
 * second value it read, after the constant 4.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

class SectionTwoRecord extends TaggedRecord
{
    private long firstValue;
    private long secondValue;

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
    }

    @Override
    public int getTag()
    {
        return 30;
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        writer.writeIntLow(TypeUtils.toUInt32(4, 9));
        // secondValue keeps what readBody stored, and is 0 if read was never called.
        writer.writeIntLow(TypeUtils.toUInt32(this.secondValue, 10));
    }
}

/*
 * Record with tag 8 that reads two 32-bit values and requires the second to be zero. Writing emits
 * 4 and 0, which passes the same check.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

class ReservedRecord extends TaggedRecord
{
    private long firstValue;
    private long secondValue;

    @Override
    public int getTag()
    {
        return 8;
    }

    @Override
    protected void readBody(BinaryReader reader)
    {
        this.firstValue = reader.readUInt32();
        this.secondValue = reader.readUInt32();
        // A nonzero second value rejects the record with RecordFormatException after both values
        // have been consumed.
        if (TypeUtils.toUInt32(Long.valueOf(this.secondValue), 10) != 0L)
            throw new RecordFormatException();
    }

    @Override
    protected void writeBody(BinaryWriter writer)
    {
        writer.writeIntLow(TypeUtils.toUInt32(4, 9));
        writer.writeIntLow(TypeUtils.toUInt32(0, 9));
    }
}

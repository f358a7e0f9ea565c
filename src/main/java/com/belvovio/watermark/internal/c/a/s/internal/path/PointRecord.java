/*
 * Stores one point as two signed 32-bit coordinates under record type 12005, read and written in
 * the same x-then-y order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

public class PointRecord extends MetafileRecord
{
    private int xPos;
    private int yPos;

    public PointRecord()
    {
        getHeader().setRecordType(12005);
    }

    @Override
    protected void readFields(BinaryReader reader)
    {
        xPos = reader.readInt32();
        yPos = reader.readInt32();
    }

    @Override
    public void writeTo(BinaryWriter writer)
    {
        writer.writeInt32(xPos);
        writer.writeInt32(yPos);
    }

    @Override
    public int getSize()
    {
        // Fixed at the two 4-byte coordinates that writeTo emits.
        return 8;
    }

}

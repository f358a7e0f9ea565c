package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * A flag word followed by three longs. write emits them in the order read loads them.
 */
public class ExtendedRecord extends MetafileRecord {
    private int flags;
    private long first;
    private long second;
    private long third;

    public ExtendedRecord() {
        getAttributes().setAttributeKey(TypeUtils.castToInt(61747, 9));
    }

    @Override
    protected void read(BinaryReader reader) {
        flags = reader.readInt32();
        first = reader.readUInt32();
        second = reader.readUInt32();
        third = reader.readUInt32();
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(flags);
        writer.writeIntLow(TypeUtils.toLong(first, 10));
        writer.writeIntLow(TypeUtils.toLong(second, 10));
        writer.writeIntLow(TypeUtils.toLong(third, 10));
    }

    @Override
    public int getRecordSize() {
        return 16;
    }


    /**
     * Setters change one bit each. Only bits 0x1 and 0x4 are reachable, and no flag has a getter.
     */
    public void setFlagOne(boolean value) {
        if (value) {
            flags |= 0x00000001;
        } else {
            flags &= ~0x00000001;
        }
    }

    public void setFlagFour(boolean value) {
        if (value) {
            flags |= 0x00000004;
        } else {
            flags &= ~0x00000004;
        }
    }

    public long getFirst() {
        return first;
    }

    public void setFirst(long value) {
        first = value;
    }

    /**
     * second and third can be set but have no getter; only first is readable.
     */
    public void setSecond(long value) {
        second = value;
    }

    public void setThird(long value) {
        third = value;
    }
}

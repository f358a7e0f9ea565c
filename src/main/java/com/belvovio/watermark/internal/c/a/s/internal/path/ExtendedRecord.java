package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The TimeBehaviorAtom (MS-PPT, type 61747, 0xF133): a flag word followed by three longs,
 * behaviorAdditive, behaviorAccumulate and behaviorTransformType. write emits them in the order
 * read loads them.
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
     * Setters change one bit each: 0x1 (fAdditivePropertyUsed, MS-PPT TimeBehaviorAtom), 0x2
     * (fAttributeNamesPropertyUsed) and 0x4 (fTransformTypePropertyUsed).
     */
    public void setFlagOne(boolean value) {
        if (value) {
            flags |= 0x00000001;
        } else {
            flags &= ~0x00000001;
        }
    }

    public void setFlagTwo(boolean value) {
        if (value) {
            flags |= 0x00000002;
        } else {
            flags &= ~0x00000002;
        }
    }

    public void setFlagFour(boolean value) {
        if (value) {
            flags |= 0x00000004;
        } else {
            flags &= ~0x00000004;
        }
    }

    /** Whether the first value (behaviorAdditive) is used. */
    public boolean isFlagOne() {
        return (flags & 0x00000001) != 0;
    }

    /** Whether the attribute names of the behaviour are given. */
    public boolean isFlagTwo() {
        return (flags & 0x00000002) != 0;
    }

    /** Whether the third value (behaviorTransformType) is used. */
    public boolean isFlagFour() {
        return (flags & 0x00000004) != 0;
    }

    public long getFirst() {
        return first;
    }

    public void setFirst(long value) {
        first = value;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long value) {
        second = value;
    }

    public long getThird() {
        return third;
    }

    public void setThird(long value) {
        third = value;
    }
}

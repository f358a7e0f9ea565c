/*
 * Holds a 32-byte record of six unsigned 32-bit values, a signed count and a flag word, read and
 * written in one fixed order. Two sets of accessors reach the same storage: the generic getters
 * and flag methods, and the named methods below that forward to them or touch the same fields. A
 * change made through either set is therefore seen by both. Fields and bits with no accessor, such
 * as left, width, height and bit 0x4, still pass unchanged from read to write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class PathRecord extends MetafileRecord {
    private long left;
    private long top;
    private long right;
    private long bottom;
    private long width;
    private long height;
    private int pointCount;
    private int flags;

    public PathRecord() {
        getAttributes().setAttributeKey(TypeUtils.castToInt(61735, 9));
    }

    @Override
    protected void read(BinaryReader reader) {
        left = reader.readUInt32();
        top = reader.readUInt32();
        right = reader.readUInt32();
        bottom = reader.readUInt32();
        width = reader.readUInt32();
        height = reader.readUInt32();
        pointCount = reader.readInt32();
        flags = reader.readInt32();

    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeIntLow(TypeUtils.toLong(left, 10));
        writer.writeIntLow(TypeUtils.toLong(top, 10));
        writer.writeIntLow(TypeUtils.toLong(right, 10));
        writer.writeIntLow(TypeUtils.toLong(bottom, 10));
        writer.writeIntLow(TypeUtils.toLong(width, 10));
        writer.writeIntLow(TypeUtils.toLong(height, 10));
        writer.writeInt(pointCount);
        writer.writeInt(flags);
    }

    @Override
    public int getRecordSize() {
        // Eight 4-byte fields: six unsigned values, the count and the flags.
        return 32;
    }


    public long getTop() {
        return top;
    }

    public void setTop(long value) {
        top = value;
    }

    /**
     * Narrows the stored long through TypeUtils.castToInt, while setRight and setNodeType widen an
     * int back into the same field.
     */
    public int getRight() {
        return TypeUtils.castToInt(right, 10);
    }

    public void setRight(int value) {
        right = value;
    }

    public long getBottom() {
        return bottom;
    }

    public void setBottom(long value) {
        bottom = value;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int value) {
        pointCount = value;
    }

    public boolean isFlagOne() {
        return (flags & 0x00000001) == 0x00000001;
    }

    /**
     * Sets or clears bit 0x1 without touching other bits; for example, flags 0x18 with true
     * becomes 0x19.
     */
    public void setFlagOne(boolean value) {
        if (value) {
            flags |= 0x00000001;
        } else {
            flags &= ~0x00000001;
        }
    }

    public boolean isFlagTwo() {
        return (flags & 0x00000002) == 0x00000002;
    }

    public void setFlagTwo(boolean value) {
        if (value) {
            flags |= 0x00000002;
        } else {
            flags &= ~0x00000002;
        }
    }


    public boolean isFlagEight() {
        return (flags & 0x00000008) == 0x00000008;
    }

    public void setFlagEight(boolean value) {
        if (value) {
            flags |= 0x00000008;
        } else {
            flags &= ~0x00000008;
        }
    }


    public boolean isFlagSixteen() {
        return (flags & 0x00000010) == 0x00000010;
    }

    public void setFlagSixteen(boolean value) {
        if (value) {
            flags |= 0x00000010;
        } else {
            flags &= ~0x00000010;
        }
    }

    // The TimeNodeAtom (MS-PPT 2.8.x, type 61735) as the timing writers name its fields: the restart
    // (top) as the repeat type, the fill (bottom) as the auto-reverse type, the node type (right),
    // the duration in milliseconds (pointCount), and the property flags: fill 0x1, restart 0x2,
    // grouping type 0x8, duration 0x10.

    public void setNodeType(int value) {
        // Writes the same field as setRight, so getRight returns this value.
        right = value;
    }

    public long getRepeatType() {
        return top;
    }

    public void setRepeatType(int value) {
        top = value;
    }

    /**
     * hasRepeat and setHasRepeat go through isFlagTwo and setFlagTwo, so the named and generic
     * views always share bit 0x2.
     */
    public boolean hasRepeat() {
        return isFlagTwo();
    }

    public void setHasRepeat(boolean value) {
        setFlagTwo(value);
    }

    public long getAutoRevType() {
        return bottom;
    }

    public void setAutoRevType(int value) {
        bottom = value;
    }

    public boolean hasAutoRev() {
        return isFlagOne();
    }

    public void setHasAutoRev(boolean value) {
        setFlagOne(value);
    }

    /**
     * Only sets or clears bit 0x8; there is no named getter, but isFlagEight reads the bit.
     */
    public void setGroupingFlag(boolean value) {
        setFlagEight(value);
    }

    public int getDuration() {
        // Uses the same field as getPointCount, so setDuration and setPointCount overwrite each
        // other.
        return pointCount;
    }

    public void setDuration(int value) {
        pointCount = value;
    }

    public boolean hasDuration() {
        return isFlagSixteen();
    }

    public void setHasDuration(boolean value) {
        setFlagSixteen(value);
    }
}

/*
 * Holds the iteration settings of an animation node as four unsigned 32-bit fields and a flag
 * word, stored in the record body in that order. The setters keep values within 32 bits, and the
 * Used setters each toggle one flag bit.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeIterateDataAtom (MS-PPT 2.8.x, type 61760, 0xF140): the interval between the iterations,
 * the iteration type, the direction and the interval type, four unsigned 32-bit integers, then the
 * flags telling which of them are used (direction 0x1, type 0x2, interval 0x4, interval type 0x8).
 */
public class Record61760 extends PrimitiveBase {
    public Record61760() {
        super(61760);
    }

    private long intervalValue;
    private long iterateType;
    private long direction;
    private long intervalType;
    private int flags;

    public long getIntervalValue() {
        return this.intervalValue;
    }

    /**
     * Masks to the low 32 bits so the value fits the unsigned field that writeTo emits; for
     * example -1 becomes 4294967295.
     */
    public void setIntervalValue(long value) {
        this.intervalValue = value & 0xFFFFFFFFL;
    }

    public long getIterateType() {
        return this.iterateType;
    }

    public void setIterateType(long value) {
        this.iterateType = value & 0xFFFFFFFFL;
    }

    public long getDirection() {
        return this.direction;
    }

    public void setDirection(long value) {
        this.direction = value & 0xFFFFFFFFL;
    }

    public long getIntervalType() {
        return this.intervalType;
    }

    public void setIntervalType(long value) {
        this.intervalType = value & 0xFFFFFFFFL;
    }

    public void setDirectionUsed(boolean value) {
        setFlag(0x1, value);
    }

    public void setIterateTypeUsed(boolean value) {
        setFlag(0x2, value);
    }

    public void setIntervalValueUsed(boolean value) {
        setFlag(0x4, value);
    }

    public void setIntervalTypeUsed(boolean value) {
        setFlag(0x8, value);
    }

    /**
     * Sets or clears only the bits of mask and leaves the rest: flags 0x5 with mask 0x4 cleared
     * gives 0x1.
     */
    private void setFlag(int mask, boolean value) {
        this.flags = value ? this.flags | mask : this.flags & ~mask;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // A body of 20 or more bytes fills all five fields and skips any bytes past them, so the
        // reader ends at the record's end. A shorter body is skipped whole, and the fields keep
        // the values they already had.
        if (length >= 20) {
            this.intervalValue = reader.readUInt32();
            this.iterateType = reader.readUInt32();
            this.direction = reader.readUInt32();
            this.intervalType = reader.readUInt32();
            this.flags = reader.readInt32();
            reader.skipBytes(length - 20);
        } else {
            reader.skipBytes(length);
        }
    }

    /**
     * Always writes 20 bytes in the order they were read, matching getSize, whatever length the
     * header gave on reading.
     */
    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.intervalValue);
        writer.writeUInt32(this.iterateType);
        writer.writeUInt32(this.direction);
        writer.writeUInt32(this.intervalType);
        writer.writeInt(this.flags);
    }

    @Override
    public int getSize() {
        return 20;
    }
}

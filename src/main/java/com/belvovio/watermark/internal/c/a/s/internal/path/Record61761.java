/*
 * Holds the sequencing settings of an animation node as four unsigned 32-bit fields and a flag
 * word, stored in the record body in that order. The reserved field has no setter and is only
 * carried from reading to writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeSequenceDataAtom (MS-PPT 2.8.x, type 61761, 0xF141): the concurrency, the next action and
 * the previous action of a sequence and a reserved value, four unsigned 32-bit integers, then the
 * flags telling which are used (concurrency 0x1, next action 0x2, previous action 0x4).
 */
public class Record61761 extends PrimitiveBase {
    public Record61761() {
        super(61761);
    }

    private long concurrent;
    private long nextAction;
    private long previousAction;
    private long reserved;
    private int flags;

    /**
     * Keeps the low 32 bits, matching the unsigned field that is written out; for example -2
     * becomes 4294967294.
     */
    public void setConcurrent(long value) {
        this.concurrent = value & 0xFFFFFFFFL;
    }

    public void setNextAction(long value) {
        this.nextAction = value & 0xFFFFFFFFL;
    }

    public void setPreviousAction(long value) {
        this.previousAction = value & 0xFFFFFFFFL;
    }

    public void setConcurrentUsed(boolean value) {
        setFlag(0x1, value);
    }

    public void setNextActionUsed(boolean value) {
        setFlag(0x2, value);
    }

    public void setPreviousActionUsed(boolean value) {
        setFlag(0x4, value);
    }

    /**
     * Sets or clears the mask bits alone, so calling the three Used setters in any order gives the
     * same flags.
     */
    private void setFlag(int mask, boolean value) {
        this.flags = value ? this.flags | mask : this.flags & ~mask;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // Twenty bytes cover the five fields. A longer body has its remaining bytes skipped, and a
        // shorter one is skipped whole, leaving the fields unchanged.
        if (length >= 20) {
            this.concurrent = reader.readUInt32();
            this.nextAction = reader.readUInt32();
            this.previousAction = reader.readUInt32();
            this.reserved = reader.readUInt32();
            this.flags = reader.readInt32();
            reader.skipBytes(length - 20);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        // The reserved value is written back as it was read, or as 0 for a new record.
        writer.writeUInt32(this.concurrent);
        writer.writeUInt32(this.nextAction);
        writer.writeUInt32(this.previousAction);
        writer.writeUInt32(this.reserved);
        writer.writeInt(this.flags);
    }

    @Override
    public int getSize() {
        return 20;
    }
}

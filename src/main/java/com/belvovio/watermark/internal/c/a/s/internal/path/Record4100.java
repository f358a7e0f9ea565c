package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The ExternalMediaAtom record (MS-PPT 2.13.24, type 4100, 0x1004): the id of the external object
 * (exObjId), the flags (loop 0x1, rewind 0x2, narration 0x4) and two unused bytes.
 */
public class Record4100 extends PrimitiveBase {
    public Record4100() {
        super(4100);
    }

    private long sequenceNumber;
    private short flags;
    private short unused;

    public long getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(long value) {
        this.sequenceNumber = value & 0xFFFFFFFFL;
    }

    /** fLoop: the media plays until it is stopped. */
    public boolean getPlayLoopMode() {
        return (this.flags & 0x1) != 0;
    }

    public void setPlayLoopMode(boolean value) {
        this.flags = (short) (value ? this.flags | 0x1 : this.flags & ~0x1);
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 8) {
            this.sequenceNumber = reader.readUInt32();
            this.flags = reader.readInt16();
            this.unused = reader.readInt16();
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.sequenceNumber);
        writer.writeInt16(this.flags);
        writer.writeInt16(this.unused);
    }

    @Override
    public int getSize() {
        return 8;
    }
}

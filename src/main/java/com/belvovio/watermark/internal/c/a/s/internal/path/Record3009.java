package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The ExternalObjectRefAtom record (MS-PPT 2.13.24, type 3009, 0x0BC1): the id of the external object
 * (exObjId) a shape refers to, an unsigned 32-bit integer.
 */
public class Record3009 extends PrimitiveBase {
    public Record3009() {
        super(3009);
    }

    private long objectId;

    public long getValue() {
        return this.objectId;
    }

    public void setValue(long value) {
        this.objectId = value & 0xFFFFFFFFL;
    }

    /**
     * The exObjIdRef (as getValue): the id of the external object the shape refers to.
     */
    public long getRefId() {
        return getValue();
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 4) {
            this.objectId = reader.readUInt32();
            reader.skipBytes(length - 4);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.objectId);
    }

    @Override
    public int getSize() {
        return 4;
    }

    /** The external object id (= setValue). */
    public void setId(long value) {
        setValue(value);
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The ExternalObjectListAtom record (MS-PPT 2.13.24, type 1034, 0x040A): the seed of the external
 * object ids (exObjIdSeed), the next id to give, an unsigned 32-bit integer.
 */
public class Record1034 extends PrimitiveBase {
    public Record1034() {
        super(1034);
    }

    private long objectIdSeed;

    public long getNextObjectId() {
        return this.objectIdSeed;
    }

    public void setNextObjectId(long value) {
        this.objectIdSeed = value & 0xFFFFFFFFL;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 4) {
            this.objectIdSeed = reader.readUInt32();
            reader.skipBytes(length - 4);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.objectIdSeed);
    }

    @Override
    public int getSize() {
        return 4;
    }

    /** The id seed (= getNextObjectId). */
    public long getValue() {
        return getNextObjectId();
    }

    public void setValue(long value) {
        setNextObjectId(value);
    }
}

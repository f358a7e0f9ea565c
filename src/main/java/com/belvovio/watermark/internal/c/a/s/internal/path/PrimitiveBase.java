package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A record whose body is kept as the bytes read, unparsed: the record of a type that RecordFactory
 * does not know, and the atoms of known types whose content nothing reads. Writing gives the same
 * bytes back.
 */
public class PrimitiveBase extends MetafileRecord {

    private byte[] data = new byte[0];

    public PrimitiveBase() {
    }

    public PrimitiveBase(int recordType) {
        getHeader().setType(recordType);
    }

    @Override
    protected void readFields(BinaryReader reader) {
        this.data = reader.readBytes(getHeader().getLength());
    }

    /**
     * The body as read, the bytes writeTo writes back.
     */
    protected final byte[] getRawData() {
        return this.data;
    }

    /**
     * Replaces the body, the bytes writeTo writes.
     */
    protected final void setRawData(byte[] value) {
        this.data = value != null ? value : new byte[0];
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeBytes(this.data);
    }

    @Override
    public int getSize() {
        return this.data.length;
    }
}

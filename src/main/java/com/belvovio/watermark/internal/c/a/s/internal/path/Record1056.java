/*
 * Reads only the first body byte as the placeholder type and skips any further bytes, then always
 * writes back that single byte, so getSize reports 1 whatever length was read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The RoundTripHFPlaceholder12Atom record (MS-PPT 2.13.24, type 1056, 0x0420): the placeholder type
 * (PlaceholderEnum) of a header or footer placeholder, one byte.
 */
public class Record1056 extends PrimitiveBase {
    public Record1056() {
        super(1056);
    }

    private int type;

    public int getType() {
        return this.type;
    }

    /**
     * Keeps the low 8 bits, so 0x1FF becomes 0xFF, the byte that writeTo emits.
     */
    public void setType(int value) {
        this.type = value & 0xFF;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 1) {
            // The mask reads the byte as unsigned: 0xF0 gives 240, not -16.
            this.type = reader.readByte() & 0xFF;
            reader.skipBytes(length - 1);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeByte((byte) this.type);
    }

    @Override
    public int getSize() {
        return 1;
    }
}

/*
 * Holds an integer time variant, a type byte the reader passes over and then a 32-bit value,
 * written back as those five bytes with any extra body bytes dropped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeVariantInt atom (MS-PPT 2.8.x, type 0xF142): the type byte 1, then the value as a signed
 * 32-bit integer.
 */
public class TimeVariantRecord1 extends BodyRecord {
    public TimeVariantRecord1() {
        super();
    }

    public TimeVariantRecord1(int value) {
        this();
        this.value = value;
    }

    private int value;

    public int getValue() {
        return this.value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // Five bytes are needed, one for the type and four for the value; a shorter body is
        // skipped and leaves the value unchanged.
        if (length >= 5) {
            reader.readByte();
            this.value = reader.readInt32();
            reader.skipBytes(length - 5);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        // Always writes type 1, whatever type byte was read.
        writer.writeByte((byte) 1);
        writer.writeInt(this.value);
    }

    @Override
    public int getSize() {
        return 5;
    }

    @Override
    public int getValueType() {
        return 1;
    }
}

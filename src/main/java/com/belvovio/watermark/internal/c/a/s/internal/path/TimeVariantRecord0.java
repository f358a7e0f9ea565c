/*
 * Holds a boolean time variant read from a type byte and a value byte, and writes it back in that
 * two-byte form whatever longer body it came from.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeVariantBool atom (MS-PPT 2.8.x, type 0xF142): the type byte 0, then the value as one byte.
 */
public class TimeVariantRecord0 extends BodyRecord {
    public TimeVariantRecord0() {
        super();
    }

    public TimeVariantRecord0(boolean value) {
        this();
        this.value = value;
    }

    private boolean value;

    public boolean getValue() {
        return this.value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 2) {
            reader.readByte();
            // Any nonzero byte counts as true, so a body 00 05 is written back as 00 01.
            this.value = reader.readByte() != 0;
            reader.skipBytes(length - 2);
        } else {
            // A body shorter than two bytes is skipped whole and the value stays as it was, false
            // for a new record.
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeByte((byte) 0);
        writer.writeByte((byte) (this.value ? 1 : 0));
    }

    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public int getValueType() {
        return 0;
    }
}

/*
 * Holds a float time variant, one type byte and then the value's 32 bits, which are read as an int
 * and turned into a float by their bit pattern; a body under five bytes is skipped and leaves the
 * value as it was.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeVariantFloat atom (MS-PPT 2.8.x, type 0xF142): the type byte 2, then the value as a 32-bit
 * IEEE float.
 */
public class TimeVariantRecord2 extends BodyRecord {
    public TimeVariantRecord2() {
        super();
    }

    public TimeVariantRecord2(float value) {
        this();
        this.value = value;
    }

    private float value;

    public float getValue() {
        return this.value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 5) {
            reader.readByte();
            this.value = Float.intBitsToFloat(reader.readInt32());
            reader.skipBytes(length - 5);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeByte((byte) 2);
        // floatToIntBits writes every NaN as the single canonical NaN pattern, so a NaN read with
        // another bit pattern comes back different.
        writer.writeInt(Float.floatToIntBits(this.value));
    }

    @Override
    public int getSize() {
        return 5;
    }

    @Override
    public int getValueType() {
        return 2;
    }
}

/*
 * Stores a time modifier's type and value as two unsigned 32-bit numbers held in longs, read from
 * and written back as a fixed 8-byte body.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeModifierAtom (MS-PPT 2.8.x, type 61737, 0xF129): the kind of modification and its value,
 * two unsigned 32-bit integers; a float value is kept as its bits.
 */
public class Record61737 extends PrimitiveBase {
    public Record61737() {
        super(61737);
    }

    private long valueType;
    private long value;

    public long getValueType() {
        return this.valueType;
    }

    public void setValueType(long value) {
        this.valueType = value & 0xFFFFFFFFL;
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value) {
        // Masking keeps the low 32 bits, so -1 is stored as 4294967295.
        this.value = value & 0xFFFFFFFFL;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // A shorter body is skipped whole and both values stay as they were; bytes past the first
        // 8 are skipped and are not written back.
        if (length >= 8) {
            this.valueType = reader.readUInt32();
            this.value = reader.readUInt32();
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.valueType);
        writer.writeUInt32(this.value);
    }

    @Override
    public int getSize() {
        return 8;
    }
}

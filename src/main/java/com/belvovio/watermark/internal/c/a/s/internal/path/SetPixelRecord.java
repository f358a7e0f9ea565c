/*
 * Stores two signed 32-bit values, primary first, read from and written to an 8-byte body in the
 * same order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The GridSpacing10Atom record (MS-PPT 2.13.24, type 1037, 0x040D): the horizontal (x) and
 * vertical (y) grid spacing, two signed 32-bit values.
 */
public class SetPixelRecord extends PrimitiveBase {
    private int primaryValue;
    private int secondaryValue;

    public SetPixelRecord() {
        super(1037);
    }

    public int getPrimaryValue() {
        return this.primaryValue;
    }

    public void setPrimaryValue(int value) {
        this.primaryValue = value;
    }

    public int getSecondaryValue() {
        return this.secondaryValue;
    }

    public void setSecondaryValue(int value) {
        this.secondaryValue = value;
    }

    /**
     * Takes the two values from the first eight bytes of the body, primary first, in the same
     * order that writeTo uses.
     */
    @Override
    protected void readFields(BinaryReader reader) {
        this.primaryValue = reader.readInt32();
        this.secondaryValue = reader.readInt32();
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt(this.primaryValue);
        writer.writeInt(this.secondaryValue);
    }

    /**
     * Fixed at 8, the two 4-byte values that writeTo emits.
     */
    @Override
    public int getSize() {
        return 8;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeAnimationValue atom (MS-PPT 2.8.x, type 0xF143) that opens an animation value list entry:
 * the time of the value, a signed 32-bit value in units of 100 ms.
 */
public class HeaderRecord extends PrimitiveBase {
    private int time;

    public HeaderRecord() {
        super(61763);
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Sets the time in units of 100 ms; a fractional value is truncated.
     */
    public void setTime(double value) {
        this.time = (int) value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        this.time = reader.readInt32();
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt(this.time);
    }

    @Override
    public int getSize() {
        return 4;
    }
}

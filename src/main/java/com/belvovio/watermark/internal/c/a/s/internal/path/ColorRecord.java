/*
 * Holds a twenty-byte record made of a flag word, three float color channels and an unsigned alpha
 * value. read and write walk the fields in one order. write turns each float back into the same
 * 32-bit pattern that read took it from, so a read followed by a write reproduces the channel
 * bits. Each flag method sets or tests one bit of the word.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class ColorRecord extends MetafileRecord {
    private int flags;
    private float red;
    private float green;
    private float blue;
    private long alpha;

    public ColorRecord() {
        getAttributes().setAttributeKey(TypeUtils.castToInt(61752, 9));
    }

    @Override
    protected void read(BinaryReader reader) {
        flags = reader.readInt32();
        // Each channel is stored as a raw 32-bit word: the unsigned value becomes bytes, and those
        // bytes are reinterpreted as a float instead of being converted numerically.
        red = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        green = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        blue = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        // Alpha is not reinterpreted and stays the unsigned integer as read.
        alpha = reader.readUInt32();
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(flags);
        // This reverses the read: the float's bytes become an unsigned 32-bit word before they are
        // written.
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(red), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(green), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(blue), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(alpha, 10));
    }

    @Override
    public int getRecordSize() {
        // Five 4-byte fields.
        return 20;
    }


    public float getRed() {
        return red;
    }

    public void setRed(float value) {
        red = value;
    }

    public float getGreen() {
        return green;
    }

    public void setGreen(float value) {
        green = value;
    }

    public float getBlue() {
        return blue;
    }

    public void setBlue(float value) {
        blue = value;
    }

    public boolean isFlagOne() {
        return (flags & 0x00000001) == 0x00000001;
    }

    /**
     * Sets or clears bit 0x1 alone; for example, flags 0x5 with false gives 0x4.
     */
    public void setFlagOne(boolean value) {
        if (value) {
            flags |= 0x00000001;
        } else {
            flags &= ~0x00000001;
        }
    }

    public boolean isFlagTwo() {
        return (flags & 0x00000002) == 0x00000002;
    }

    public void setFlagTwo(boolean value) {
        if (value) {
            flags |= 0x00000002;
        } else {
            flags &= ~0x00000002;
        }
    }

    public boolean isFlagFour() {
        return (flags & 0x00000004) == 0x00000004;
    }

    public void setFlagFour(boolean value) {
        if (value) {
            flags |= 0x00000004;
        } else {
            flags &= ~0x00000004;
        }
    }
}

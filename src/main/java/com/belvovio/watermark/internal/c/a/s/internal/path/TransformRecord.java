/*
 * Holds a 32-byte record of a flag word, six float values and a trailing unsigned value. read
 * decodes each float from the raw bits of an unsigned 32-bit word, and write encodes it back the
 * same way in the same field order, so the bits survive a read followed by a write. The floats
 * have plain getters and setters. The flag word is changed one bit at a time, and getFlags exposes
 * it whole.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class TransformRecord extends MetafileRecord {
    private int flags;
    private float scaleX;
    private float scaleY;
    private float skewX;
    private float skewY;
    private float translateX;
    private float translateY;
    private long lastValue;

    public TransformRecord() {
        getAttributes().setAttributeKey(TypeUtils.castToInt(61751, 9));
    }

    @Override
    protected void read(BinaryReader reader) {
        flags = reader.readInt32();
        // The six floats follow the flags in the order scaleX, scaleY, skewX, skewY, translateX,
        // translateY, and write must keep this order for the layout to match.
        scaleX = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        scaleY = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        skewX = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        skewY = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        translateX = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        translateY = BitConverter.toSingle(BitConverter.getBytes(reader.readUInt32()), 0);
        // The last field is kept as an unsigned integer, not a float.
        lastValue = reader.readUInt32();

    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeInt(flags);
        // Each float's bytes are read back as an unsigned word, which reverses the decoding in
        // read.
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(scaleX), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(scaleY), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(skewX), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(skewY), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(translateX), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(BitConverter.toUInt32(BitConverter.getBytes(translateY), 0), 10));
        writer.writeIntLow(TypeUtils.toLong(lastValue, 10));
    }

    @Override
    public int getRecordSize() {
        // Eight 4-byte fields: the flags, six floats and lastValue.
        return 32;
    }


    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

    public float getSkewX() {
        return skewX;
    }

    public void setSkewX(float value) {
        skewX = value;
    }

    public float getSkewY() {
        return skewY;
    }

    public void setSkewY(float value) {
        skewY = value;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float value) {
        translateX = value;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float value) {
        translateY = value;
    }

    /**
     * The flag word as read (MS-PPT TimeMotionBehaviorAtom: 0x01 by, 0x02 from, 0x04 to, 0x08
     * origin, 0x10 path, 0x40 edit rotation, 0x80 points types used).
     */
    public int getFlags() {
        return flags;
    }

    public long getLastValue() {
        return lastValue;
    }

    public void setLastValue(long value) {
        lastValue = value;
    }

    public boolean isFlagOne() {
        return (flags & 0x00000001) == 0x00000001;
    }

    /**
     * Sets or clears bit 0x1 alone; for example, flags 0x81 with false gives 0x80.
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

    /**
     * Bits 0x8, 0x10, 0x40 and 0x80 have setters only; read them through getFlags, for example
     * (getFlags() & 0x40) != 0.
     */
    public void setFlagEight(boolean value) {
        if (value) {
            flags |= 0x00000008;
        } else {
            flags &= ~0x00000008;
        }
    }

    public void setFlagSixteen(boolean value) {
        if (value) {
            flags |= 0x00000010;
        } else {
            flags &= ~0x00000010;
        }
    }

    /**
     * Setting both 0x40 and 0x80 on a zero word gives 0xC0. Bit 0x20 has no setter but passes
     * unchanged through read and write.
     */
    public void setFlagSixtyFour(boolean value) {
        if (value) {
            flags |= 0x00000040;
        } else {
            flags &= ~0x00000040;
        }
    }

    public void setFlagOneTwentyEight(boolean value) {
        if (value) {
            flags |= 0x00000080;
        } else {
            flags &= ~0x00000080;
        }
    }
}

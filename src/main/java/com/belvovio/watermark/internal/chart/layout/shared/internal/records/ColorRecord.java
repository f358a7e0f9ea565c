/*
 * Holds a type byte and three channel bytes, and mirrors the channels into one int so the color
 * can also be read as a packed value. Each channel setter writes its own field and its byte slot
 * of packed in one step, so the two agree whatever order the setters run in. Equality and hashing
 * cover every field, packed included.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ColorRecord extends StructBase {
    private byte type;

    public final void setType(byte value) {
        type = value;
    }

    private byte channel0;

    public final void setChannel0(byte value) {
        channel0 = value;
        // The mask keeps sign extension out: byte -128 widens to 0xFFFFFF80, and the mask leaves
        // 0x80 in bits 0 to 7 without touching the other channels.
        int mask = 0xff;
        packed = (packed & ~mask) | ((int) value & mask);
    }

    private byte channel1;

    public final void setChannel1(byte value) {
        channel1 = value;
        // Same splice one byte higher, at bits 8 to 15; no setter ever writes the top byte of
        // packed.
        int mask = (0xff << 8);
        packed = (packed & ~mask) | (((int) value << 8) & mask);
    }

    private byte channel2;

    public final void setChannel2(byte value) {
        channel2 = value;
        int mask = (0xff << 16);
        packed = (packed & ~mask) | (((int) value << 16) & mask);
    }

    private int packed;

    protected final boolean equalsFields(ColorRecord obj) {
        return (type == obj.type && channel0 == obj.channel0 && channel1 == obj.channel1
                && channel2 == obj.channel2 && packed == obj.packed);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return equalsFields((ColorRecord) obj);
    }

    @Override
    public int hashCode() {
        return ((((((ByteHelper.hash(type) * 397) ^ ByteHelper.hash(channel0)) * 397) ^
                ByteHelper.hash(channel1)) * 397) ^ ByteHelper.hash(channel2)) * 397 ^ packed;
    }
}

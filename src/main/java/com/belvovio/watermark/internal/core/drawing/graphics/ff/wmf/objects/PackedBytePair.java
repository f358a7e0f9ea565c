/*
 * Pair of byte parts kept together with the packed byte they relate to, with copy, clone, equality
 * and hashing over all three. One constructor splits a packed byte and the other packs two parts
 * into one.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.util.TypeHelper;

public class PackedBytePair extends Struct<PackedBytePair> {
    private byte low;
    private byte high;
    private byte byteData;

    public PackedBytePair() {
    }

    // Splits the packed byte: upper nibble is the high part, the two lowest bits the low part.
    public PackedBytePair(byte packedValue) {
        this.high = (byte) (TypeHelper.convert(Byte.valueOf(packedValue), 6) >> 4);
        this.low = (byte) (TypeHelper.convert(Byte.valueOf(packedValue), 6) & 3);
        // Keeps the original byte alongside the split parts, and equality compares all three.
        this.byteData = packedValue;
    }

    public PackedBytePair(byte first, byte second) {
        this.low = first;
        this.high = second;
        // Packs second into the upper nibble: first=3 and second=5 give 5<<4=80, then 80|3=83
        // (0x53). first is OR-ed unmasked, so only values 0..15 keep the two parts apart.
        this.byteData = (byte) (second << 4 | first);
    }

    public byte getByteData() {
        return this.byteData;
    }

    public void copyTo(PackedBytePair target) {
        target.high = this.high;
        target.low = this.low;
        target.byteData = this.byteData;
    }

    public PackedBytePair copy() {
        PackedBytePair value = new PackedBytePair();
        copyTo(value);
        return value;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // Reached only if Object cloning throws, and returns a field-by-field copy instead.
        return copy();
    }

    @Override
    public int hashCode() {
        // Places byteData, high and low in separate bytes, masking each one so negative bytes do
        // not sign-extend. For example, 0x53, 5 and 3 give 0x530503.
        return (this.byteData & 0xFF) << 16 | (this.high & 0xFF) << 8 | this.low & 0xFF;
    }

    private boolean matches(PackedBytePair other) {
        return other.high == this.high && other.low == this.low && other.byteData == this.byteData;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtil.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtil.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof PackedBytePair)) {
            return false;
        }

        return matches((PackedBytePair) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}

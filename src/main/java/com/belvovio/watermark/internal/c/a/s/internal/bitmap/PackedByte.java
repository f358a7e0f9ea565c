/*
 * Wraps a single byte together with two fields derived from it, its high four bits and its lowest
 * two bits. setValue keeps all three in step, and the constructor uses it too.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PackedByte {
    private byte value;
    private byte highNibble;
    private byte lowBits;

    public PackedByte(byte value) {
        setValue(value);
    }

    // Stores the byte and splits it into its high nibble and its two lowest bits.
    public final void setValue(byte value) {
        this.value = value;
        // The unsigned mask keeps the shift from sign-extending: for 0xB7 (stored as -73) the
        // nibble is 0x0B, while -73 >> 4 would give -5. The low bits are 0xB7 & 3 = 3, and bits 2
        // and 3 are kept in neither field.
        int tempVar = (value & 0xff) >> 4;
        this.highNibble = (byte) (tempVar & 0xff);
        this.lowBits = (byte) (((value & 0xff) & 3) & 0xff);
    }

    protected final boolean equalsPacked(PackedByte other) {
        return value == other.value && (highNibble & 0xff) == (other.highNibble & 0xff) && (lowBits & 0xff) == (other.lowBits & 0xff);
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
        return equalsPacked((PackedByte) obj);
    }

    @Override
    public int hashCode() {
        return (((ByteHelper.getHashCode(this.value) * 397 ^ (this.highNibble & 0xff)) * 397 ^ (this.lowBits & 0xff)));
    }
}

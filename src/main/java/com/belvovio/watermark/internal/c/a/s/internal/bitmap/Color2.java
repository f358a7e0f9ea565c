/*
 * Palette color entry that keeps each channel as a byte and also keeps a packed ARGB int whose
 * alpha byte starts at 0xff and is never touched by the setters. The red, green and blue setters
 * each rewrite only their own byte of that int. The reserved byte is stored but not packed. equals
 * compares the channels and the packed value, and hashCode mixes all five.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Color2 extends CloneableBase {
    private byte red;

    // Each channel setter also updates its byte inside the packed ARGB value.
    public final void setRed(byte value) {
        red = value;
        // Clearing the red byte first makes repeated calls replace the old value rather than OR
        // into it: starting from 0xff000000, setRed(0x12) yields 0xff120000.
        int tempVar = argb & 0xff00ffff;
        argb = tempVar;
        // Masking with 0xff stops sign extension: for a byte of -1 the shifted value is
        // 0x00ff0000, whereas without the mask it would be 0xffff0000 and overwrite the alpha
        // byte.
        int shifted = (value & 0xff) << 16;
        int combined = tempVar | shifted;
        argb = combined;
    }

    private byte green;

    public final void setGreen(byte value) {
        green = value;
        int tempVar = argb & 0xffff00ff;
        argb = tempVar;
        int shifted = (value & 0xff) << 8;
        int combined = tempVar | shifted;
        argb = combined;
    }

    private byte blue;

    public final void setBlue(byte value) {
        blue = value;
        int tempVar = argb & 0xffffff00;
        argb = tempVar;
        int shifted = (value & 0xff);
        int combined = tempVar | shifted;
        argb = combined;
    }

    private byte reserved;

    public final void setReserved(byte value) {
        reserved = value;
    }

    private int argb = 0xff000000;

    @Override
    public String toString() {
        return StringHelper.format("[Red: {0}, Green: {1}, Blue: {2}, Reserved: {3}]", red, green, blue, reserved);
    }

    protected final boolean equalsColor(Color2 other) {
        return red == other.red && green == other.green && blue == other.blue && reserved == other.reserved && argb == other.argb;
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
        return equalsColor((Color2) obj);
    }

    @Override
    public int hashCode() {
        return (((((ByteHelper.getHashCode(red) * 397 ^ ByteHelper.getHashCode(green)) * 397 ^ ByteHelper.getHashCode(blue))
                * 397
                ^ ByteHelper.getHashCode(reserved))
                * 397
                ^ this.argb));
    }
}

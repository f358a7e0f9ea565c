/*
 * Wraps a 32-bit flag word stored in a long, with accessors for bits 4, 8 and 16. read loads the
 * word from four little-endian stream bytes. copy, clone and Clone each return a new instance with
 * the same bits, and equals compares the bits alone.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ShapeFlags2 extends ChartComponent {
    public long bits;

    public void setFlag4(boolean value) {
        if (value) {
            // Setters mask to 32 bits and clear with the complement mask; for example, 4294967291
            // clears bit 4, turning 0xC into 0x8.
            this.bits = (((this.bits & 4294967295L) | 4) & 4294967295L);
        } else {
            this.bits = (((this.bits & 4294967295L) & 4294967291L) & 4294967295L);
        }
    }

    public boolean isFlag8() {
        return 0 != (((this.bits & 4294967295L) & 8) & 4294967295L);
    }

    public void setFlag8(boolean value) {
        if (value) {
            this.bits = (((this.bits & 4294967295L) | 8) & 4294967295L);
        } else {
            this.bits = (((this.bits & 4294967295L) & 4294967287L) & 4294967295L);
        }
    }

    public boolean isFlag16() {
        return 0 != (((this.bits & 4294967295L) & 16) & 4294967295L);
    }

    static ShapeFlags2 read(Stream stream) {
        ShapeFlags2 val = new ShapeFlags2();
        val.bits = LittleEndian.readInt32(stream);
        return val;
    }

    public void copyTo(ShapeFlags2 to) {
        to.bits = this.bits;
    }

    public ShapeFlags2 copy() {
        ShapeFlags2 copy = new ShapeFlags2();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameBits(ShapeFlags2 other) {
        return other.bits == this.bits;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and non-ShapeFlags2 arguments are unequal. Subclass instances pass instanceof and
        // are compared by bits as well.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ShapeFlags2)) {
            return false;
        }
        return sameBits((ShapeFlags2) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}

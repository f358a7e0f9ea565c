/*
 * One glyph's advance width and left bearing, read and written as two 16-bit values, with equality
 * and copying based on value.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.fonts;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ValueType;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;

public class LongHorMetric extends ValueType {
    public int advance;
    public short leftBearing;

    public LongHorMetric() {
    }

    LongHorMetric(int advance, short leftBearing) {
        this.advance = advance;
        this.leftBearing = leftBearing;
    }

    LongHorMetric(BinaryReader reader) {
        this.advance = reader.readUInt16();
        this.leftBearing = reader.readInt16();
    }

    void write(BinaryWriter writer) {
        // Writes the same four-byte layout the reader consumes, advance first.
        writer.writeUInt16(TypeHelper.convertToInt(Integer.valueOf(this.advance), 8));
        writer.writeUInt16(this.leftBearing);
    }

    public void copyTo(LongHorMetric dest) {
        dest.advance = this.advance;
        dest.leftBearing = this.leftBearing;
    }

    public LongHorMetric copy() {
        LongHorMetric result = new LongHorMetric();
        // copy returns a separate object, so changing it leaves the source unchanged; Clone
        // returns the same kind of copy.
        copyTo(result);
        return result;
    }

    public Object clone() {
        try {
            // Falls back to copy when the superclass refuses cloning.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return copy();
        }
    }

    private boolean sameAs(LongHorMetric val) {
        return val.advance == this.advance && val.leftBearing == this.leftBearing;
    }

    public boolean equals(Object val) {
        if (ObjectUtil.referenceEquals(null, val)) {
            return false;
        }
        if (ObjectUtil.referenceEquals(this, val)) {
            return true;
        }
        if (!(val instanceof LongHorMetric)) {
            return false;
        }
        // Two metrics are equal only when both fields match, in line with hashCode.
        return sameAs((LongHorMetric) val);
    }

    public int hashCode() {
        // XOR of the two fields: advance 500 and bearing 20 give 480. A negative bearing is
        // sign-extended first.
        return this.advance ^ this.leftBearing;
    }

    public Object Clone() {
        return copy();
    }
}

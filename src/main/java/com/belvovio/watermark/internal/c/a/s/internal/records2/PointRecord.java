/*
 * Point record with long X and Y coordinates set after construction; unlike the other records
 * here, its equality and hash also take in the base record's own state through equalsBaseRecord
 * and super.hashCode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PointRecord extends AbstractRecord {
    private long x;

    private long y;


    public PointRecord() {
        setType((short) 16413);
    }

    public PointRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public final long getX() {
        return x;
    }

    public final void setX(long value) {
        x = value;
    }

    public final long getY() {
        return y;
    }

    public final void setY(long value) {
        y = value;
    }

    protected final boolean equalsPoint(PointRecord other) {
        // Base record state is checked first, so records with different base data differ even at
        // the same point.
        return super.equalsBaseRecord(other) && getX() == other.getX() && getY() == other.getY();
    }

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

        return equalsPoint((PointRecord) obj);
    }

    @Override
    public int hashCode() {
        // The (int) casts keep only the low 32 bits of each coordinate, so X values 5 and
        // 4294967301 contribute alike.
        return ((super.hashCode() * 397) ^ (int) getX()) * 397 ^ (int) getY();
    }

    public String toString()
    {
        return StringHelper.format("{0}, X: {1}, Y: {2}", super.toString(), getX(), getY());
    }
}

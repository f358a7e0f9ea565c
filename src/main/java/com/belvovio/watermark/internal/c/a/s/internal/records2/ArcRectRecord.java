/*
 * Holds an arc given by a rectangle plus a start angle and a sweep angle, and checks the range of
 * each angle as it is set. The start angle must lie in [0, 360) and the sweep in [-360, 360], so a
 * sweep may run in either direction up to a full turn. Equality and hashing cover the two angles
 * and the rectangle, in that order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class ArcRectRecord extends ObjectRecord4 {

    public ArcRectRecord() {
        setType((short) 16401);
    }

    public ArcRectRecord(BaseRecord source) {
        super(source);
    }

    public final boolean hasFirstFlag() {
        return this.testFlag(14);
    }

    private float startAngle;

    public final void setStartAngle(float value) {
        // The bound 360 itself is rejected for the start angle: 359.5 is stored and 360 throws
        // ArgumentOutOfRangeException. NaN fails both comparisons and is therefore stored.
        if (value < 0 || value >= 360)
            throw new ArgumentOutOfRangeException("value");
        this.startAngle = value;
    }

    private float sweepAngle;

    public final void setSweepAngle(float value) {
        // Both bounds are inclusive here, so -360 and 360 are kept while -360.5 throws.
        if (value < -360 || value > 360)
            throw new ArgumentOutOfRangeException("value");
        this.sweepAngle = value;
    }

    private RectangleBase rectData;

    public final void setRectData(RectangleBase value) {
        this.rectData = value;
    }

    protected final boolean isEqual(ArcRectRecord other) {
        // The angles are compared first and the rectangle last, null-safely; base record fields
        // are not compared.
        return FloatExtensions.areEqual(this.startAngle, other.startAngle) && FloatExtensions.areEqual(this.sweepAngle, other.sweepAngle) &&
                ObjectHelper.equalsNullSafe(this.rectData, other.rectData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((ArcRectRecord) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        // The start angle seeds the hash. The sweep angle and then the rectangle (0 when null) are
        // folded in by multiplying by 397 and XOR-ing.
        NonGeneratedVar = FloatExtensions.getHashCode(this.startAngle);
        NonGeneratedVar = (NonGeneratedVar * 397) ^ FloatExtensions.getHashCode(this.sweepAngle);
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (this.rectData != null ? this.rectData.hashCode() : 0);
        return NonGeneratedVar;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, StartAngle: {1}, SweepAngle: {2}, RectData: {3}", super.toString(), this.startAngle,
                this.sweepAngle, this.rectData);
    }
}

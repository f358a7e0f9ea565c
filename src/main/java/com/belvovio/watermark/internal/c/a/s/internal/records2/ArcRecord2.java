/*
 * Holds an arc record made of a rectangle, a start angle and a sweep angle. Its data size and
 * total size are fixed and depend on whether flag 14 is set. getDataSize and getSize derive the
 * sizes from that flag, and the matching setters accept only the size that agrees with it, so the
 * flag must be settled before a size is assigned. equals, hashCode and toString all work over the
 * same three fields, and hashCode mixes them with multiplier 397.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ArcRecord2 extends ObjectRecord4 {

    public ArcRecord2() {
        // Assigns type code 16402 so that a record built from scratch carries this kind; the
        // copying constructor below leaves the type to the superclass.
        setType((short) 16402);
    }

    public ArcRecord2(BaseRecord source) {
        super(source);
    }

    @Override
    public int getDataSize() {
        // With flag 14 set the data is 16 bytes, otherwise 24; in both cases getSize reports 12
        // more.
        return this.hasFirstFlag() ? 16 : 24;
    }

    @Override
    public void setDataSize(int value) {
        // Only the size that agrees with flag 14 is accepted: 24 without the flag, 16 with it. For
        // example, passing 16 while the flag is clear throws InvalidDataException.
        if (!this.hasFirstFlag() && value == 24) {
            super.setSize(value);
            return;
        }
        if (this.hasFirstFlag() && value == 16) {
            super.setSize(value);
            return;
        }
        throw new InvalidDataException("Invalid value");
    }

    public final boolean hasFirstFlag() {
        return this.testFlag(14);
    }

    @Override
    public int getSize() {
        // The total is the data size plus 12, giving 28 with flag 14 set and 36 without.
        return this.hasFirstFlag() ? 28 : 36;
    }

    @Override
    public void setSize(int value) {
        // This is the same check as setDataSize but on the total sizes: 36 without flag 14 and 28
        // with it. Any other value, including the size that belongs to the other case, throws.
        if (!this.hasFirstFlag() && value == 36) {
            super.setSize(value);
            return;
        }
        if (this.hasFirstFlag() && value == 28) {
            super.setSize(value);
            return;
        }
        throw new InvalidDataException("Invalid value");
    }

    private float startAngle;

    public final void setStartAngle(float value) {
        this.startAngle = value;
    }

    private float sweepAngle;

    public final void setSweepAngle(float value) {
        this.sweepAngle = value;
    }

    private RectangleBase rectangleData;

    public final void setRectangleData(RectangleBase value) {
        this.rectangleData = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, RectangleData: {1}, StartAngle: {2}, SweepAngle: {3}", super.toString(),
                this.rectangleData, this.startAngle, this.sweepAngle);
    }

    protected final boolean isEqual(ArcRecord2 other) {
        // The rectangle is compared null-safely and the angles through FloatExtensions.areEqual;
        // base record flags and sizes take no part.
        return ObjectHelper.equalsNullSafe(this.rectangleData, other.rectangleData) &&
                FloatExtensions.areEqual(this.startAngle, other.startAngle) &&
                FloatExtensions.areEqual(this.sweepAngle, other.sweepAngle);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Runtime types are compared through ObjectHelper.typeOf before the cast, so isEqual only
        // sees an object of the same type as this one.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((ArcRecord2) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        // A null rectangle contributes 0. Each following field multiplies the running value by 397
        // and XORs in its own hash, so the order of the fields changes the result.
        NonGeneratedVar = (this.rectangleData != null ? this.rectangleData.hashCode() : 0);
        NonGeneratedVar = (NonGeneratedVar * 397) ^ FloatExtensions.getHashCode(this.startAngle);
        NonGeneratedVar = (NonGeneratedVar * 397) ^ FloatExtensions.getHashCode(this.sweepAngle);
        return NonGeneratedVar;
    }
}

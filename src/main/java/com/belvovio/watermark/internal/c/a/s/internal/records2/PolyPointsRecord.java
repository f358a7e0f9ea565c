/*
 * Holds a sequence of points with a separate point count, plus tests of flags 14 and 11 on the
 * base record. Count and array are set independently and are not checked against each other.
 * toString prints each point followed by a comma, and equality and hashing cover the count and the
 * array contents.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class PolyPointsRecord extends ObjectRecord4 {

    public PolyPointsRecord() {
        setType((short) 16409);
    }

    public PolyPointsRecord(BaseRecord source) {
        super(source);
    }

    public final boolean hasFirstFlag() {
        return this.testFlag(14);
    }

    public final boolean hasSecondFlag() {
        return this.testFlag(11);
    }

    private int count;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    private PointBase[] pointData;

    public final void setPointData(PointBase[] value) {
        this.pointData = value;
    }

    @Override
    public String toString() {
        TextBuilder b = new TextBuilder();
        b.append("[");
        // Every point, the last one included, gets a trailing ", ", so a single point prints as
        // "[p, ]". A null array makes this loop throw NullPointerException.
        for (PointBase item : this.pointData) {
            b.appendObject(item);
            b.append(", ");
        }
        b.append("]");
        return StringHelper.format("{0}, Count: {1}, PointData: {2}", super.toString(), this.count, b);
    }

    protected final boolean isEqual(PolyPointsRecord other) {
        // The count is compared before the arrays, so differing counts skip the element
        // comparison.
        return this.count == other.count && ArrayEquality.arrayEquals(this.pointData, other.pointData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((PolyPointsRecord) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        NonGeneratedVar = this.count;
        // The count seeds the hash, and a null array contributes 0.
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (this.pointData != null ? ArrayUtil.wrap(pointData).hashCode() : 0);
        return NonGeneratedVar;
    }
}

/*
 * Holds a curve made of a tension, a point count and an array of points, along with two flag tests
 * on the base record. The count is stored separately from the array and nothing here keeps the two
 * in step, so a caller that sets one should set the other. toString lists the points, and equals
 * and hashCode cover the tension, the count and the array's elements.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class CurveRecord extends ObjectRecord4 {

    public CurveRecord() {
        setType((short) 16407);
    }

    public CurveRecord(BaseRecord source) {
        super(source);
    }

    public final boolean hasFirstFlag() {
        return this.testFlag(14);
    }

    public final boolean hasSecondFlag() {
        return this.testFlag(11);
    }

    private float tension;

    public final void setTension(float value) {
        this.tension = value;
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
        // The point list is built by hand, and each point is followed by ", ", so the text keeps a
        // trailing separator: two points give "[p1, p2, ]". A null pointData makes the loop throw
        // NullPointerException.
        TextBuilder b = new TextBuilder();
        b.append("[");
        for (PointBase item : this.pointData) {
            b.appendObject(item);
            b.append(", ");
        }
        b.append("]");
        return StringHelper.format("{0}, Tension: {1}, Count: {2}, PointData: {3}", super.toString(), this.tension, this.count,
                b);
    }

    protected final boolean isEqual(CurveRecord other) {
        // Tension and count are checked before ArrayEquality.arrayEquals, so a mismatch in either
        // stops the comparison before the arrays are walked.
        return FloatExtensions.areEqual(this.tension, other.tension) && this.count == other.count && ArrayEquality.arrayEquals(this.pointData, other.pointData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return this.isEqual((CurveRecord) obj);
    }

    @Override
    public int hashCode() {
        int NonGeneratedVar = 0;
        NonGeneratedVar = FloatExtensions.getHashCode(this.tension);
        NonGeneratedVar = (NonGeneratedVar * 397) ^ this.count;
        // A null array contributes 0; otherwise the hash of the wrapped array is mixed in last.
        NonGeneratedVar = (NonGeneratedVar * 397) ^ (this.pointData != null ? ArrayUtil.wrap(pointData).hashCode() : 0);
        return NonGeneratedVar;
    }
}

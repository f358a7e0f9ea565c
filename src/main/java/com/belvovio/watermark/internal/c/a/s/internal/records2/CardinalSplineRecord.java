/*
 * Holds a cardinal spline record: a tension, a point count and a point array, layered on the brush
 * data of the parent record. The no-argument constructor stamps the record type, while the copying
 * constructor passes a base record to the parent. Equality, hashing and the text form each combine
 * the brush part with these three fields, and the points must be set before toString is called.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class CardinalSplineRecord extends BrushRecord {

    private float tension;
    private int count;
    private PointBase[] points;

    public CardinalSplineRecord() {
        // The type code is set only here; records built from a source record get theirs through
        // the parent constructor.
        setType((short) (0x4016));
    }

    public CardinalSplineRecord(BaseRecord source) {
        super(source);
    }

    public final boolean hasFlag14() {
        return testFlag(14);
    }

    public final boolean hasFlag11()
    {
        return testFlag(11);
    }

    public final void setTension(float value) {
        tension = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final PointBase[] getPoints() {
        return points;
    }

    public final void setPoints(PointBase[] value) {
        points = value;
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.appendText("[");
        // Every point is followed by a comma and space, so two points render as [p1, p2, ] and an
        // empty array as []; a null array throws here.
        for (PointBase pointBase : getPoints()) {
            builder.appendValue(pointBase);
            builder.appendText(", ");
        }

        builder.appendText("]");

        return StringHelper.format("{0}, Tension: {1}, Count: {2}, PointData: {3}",
                super.toString(),
                tension,
                count,
                builder);
    }

    protected final boolean equalsRecord(CardinalSplineRecord obj) {
        // Tension goes through FloatExtensions rather than ==, and the points are compared element
        // by element by ArrayEquality, not by reference.
        return super.equalsBrush(obj) &&
                FloatExtensions.equalsFloat(tension, obj.tension) &&
                count == obj.count &&
                ArrayEquality.arrayEquals(points, obj.points);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        // An object whose ObjectHelper.typeOf differs is never equal, even if its fields match.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }

        return equalsRecord((CardinalSplineRecord)obj);
    }

    @Override
    public int hashCode() {
        // Mixes brush id, tension, count and points with *397 then XOR; e.g. brush id 0, tension
        // hash 0, count 2 and null points give ((0*397^0)*397^2)*397^0 = 794.
        int hashCode = getBrushId();
        hashCode = (hashCode * 397) ^ FloatExtensions.hashFloat(tension);
        hashCode = (hashCode * 397) ^ count;
        hashCode = (hashCode * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0);
        return hashCode;
    }
}

/*
 * Holds a counted list of points on top of the inherited object record. The count is stored apart
 * from the array, and equality, hashing and the text form use both, while inherited state is not
 * compared.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class PointListRecord extends ObjectRecord4 {

    private long count;
    private PointBase[] points;

    public PointListRecord() {
        setType((short) (0x400d));
    }

    public PointListRecord(BaseRecord record) {
        super(record);
    }

    public final boolean hasFlag14() {
        return testFlag(14);
    }

    public final boolean hasFlag11()
    {
        return testFlag(11);
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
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
        // Each point gets a trailing comma and space, e.g. [p1, p2, ]; a null array throws here,
        // so set the points first.
        for (PointBase pointBase : getPoints()) {
            builder.appendValue(pointBase);
            builder.appendText(", ");
        }
        builder.appendText("]");
        return

                StringHelper.format("{0}, Count: {1}, PointData: {2}",
                        super.toString(),
                        count,
                        builder);
    }

    protected final boolean equalsRecord(PointListRecord other) {
        // The count is checked first and the arrays only when the counts match; ArrayEquality
        // compares them element by element.
        return count == other.count && ArrayEquality.arrayEquals(points, other.points);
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

        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }

        return equalsRecord((PointListRecord)obj);
    }

    @Override
    public int hashCode() {
        // E.g. count 2 with null points gives 2*397 ^ 0 = 794; a count beyond the int range is cut
        // to its low 32 bits by the cast.
        int hashCode = (int) count;
        hashCode = (hashCode * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0);
        return hashCode;
    }
}

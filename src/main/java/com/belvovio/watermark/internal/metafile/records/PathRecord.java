/*
 * Extends an EmfAbstractObjectRecord with a shape matrix, an X/Y origin and an array of
 * ObjectArrayRecord points, and makes all of them part of value equality and the hash. Fields are
 * filled one by one through setters after construction.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectArrayRecord;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Represents EMF path records.
 */
public class PathRecord extends EmfAbstractObjectRecord {
    private Matrix shape;
    private long originX;
    private long originY;
    /**
     * May stay null; equals treats two null arrays as equal via ArrayEquality, and the hash then
     * adds 0.
     */
    private ObjectArrayRecord[] points;

    public PathRecord(EmfRecord record) {
        super(record);
    }

    public final void setShape(Matrix value) {
        shape = value;
    }

    public final long getOriginX() {
        return originX;
    }

    public final void setOriginX(long value) {
        originX = value;
    }

    public final void setOriginY(long value) {
        originY = value;
    }

    public final void setPoints(ObjectArrayRecord[] value) {
        points = value;
    }

    protected final boolean equalsFields(PathRecord pathRecord) {
        // Checks inherited fields first, then shape with null tolerance, then each origin as a
        // full long, then points element by element.
        return super.equalsFields(pathRecord)
                && ObjectHelper.equalsNullSafe(shape, pathRecord.shape)
                && originX == pathRecord.originX
                && originY == pathRecord.originY
                && ArrayEquality.arrayEquals(points, pathRecord.points);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return equalsFields((PathRecord) obj);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = result * 397 ^ fieldHash in declaration order, so
        // swapping the origins changes the hash; with base 0 and a null shape, originX 1 gives 1
        // after that step.
        int result = super.hashCode();
        result = (result * 397) ^ (shape != null ? shape.hashCode() : 0);
        result = (result * 397) ^ (int) originX;
        result = (result * 397) ^ (int) originY;
        result = (result * 397) ^ (points != null ? ArrayUtil.wrap(points).hashCode() : 0);
        return result;
    }
}

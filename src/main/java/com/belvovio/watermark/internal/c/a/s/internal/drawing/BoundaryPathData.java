/*
 * Holds a path together with a separately stored size and acts as a value object: equality,
 * hashing and text output use only these two fields. Both setters store what they are given
 * without checks, so nothing here ties the size to the path.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class BoundaryPathData extends SizeBase {

    private PathData boundaryPath;

    public final void setBoundaryPath(PathData value) {
        boundaryPath = value;
    }

    private int boundaryPathSize;

    public final int getBoundaryPathSize() {
        return boundaryPathSize;
    }

    public final void setBoundaryPathSize(int value) {
        boundaryPathSize = value;
    }

    public BoundaryPathData() {
    }

    /**
     * The path is compared through ObjectHelper.equalsNullSafe and the size with ==; both must
     * match.
     */
    private boolean isEqualTo(BoundaryPathData other) {
        return ObjectHelper.equalsNullSafe(boundaryPath, other.boundaryPath)
                && boundaryPathSize == other.boundaryPathSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return TypeUtils.isInstanceOf(obj, BoundaryPathData.class) && isEqualTo((BoundaryPathData) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds before XOR, so this is (pathHash * 397) ^ size; with no path and
        // size 7 the result is 7.
        return (boundaryPath != null ? boundaryPath.hashCode() : 0) * 397 ^ boundaryPathSize;
    }

    @Override
    public String toString() {
        return StringHelper.format("BoundaryPathData: {0}, BoundaryPathSize: {1}", boundaryPath, boundaryPathSize);
    }
}

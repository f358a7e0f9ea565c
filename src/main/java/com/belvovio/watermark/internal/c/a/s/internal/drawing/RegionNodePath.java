/*
 * Holds a PathData together with a separately stored int length. Equality and hashing use both,
 * and toString prints the length before the path. Neither setter checks the length against the
 * path.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RegionNodePath extends ObjectBase {

    private PathData regionNodePath;

    public final void setRegionNodePath(PathData value) {
        regionNodePath = value;
    }

    private int regionNodePathLength;

    public final void setRegionNodePathLength(int value) {
        regionNodePathLength = value;
    }

    public RegionNodePath() {
    }

    protected final boolean isEqualTo(RegionNodePath other) {
        return ObjectHelper.equalsNullSafe(regionNodePath, other.regionNodePath)
                && regionNodePathLength == other.regionNodePathLength;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // The runtime class must match exactly, so a subclass instance never equals a plain
        // RegionNodePath.
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((RegionNodePath) obj);
    }

    @Override
    public int hashCode() {
        // A null path counts as 0: no path and length 12 give 0 * 397 ^ 12 = 12.
        return (regionNodePath != null ? regionNodePath.hashCode() : 0) * 397 ^ regionNodePathLength;
    }

    @Override
    public String toString() {
        return StringHelper.format("RegionNodePathLength: {0}, RegionNodePath: [{1}]", regionNodePathLength,
                regionNodePath);
    }
}

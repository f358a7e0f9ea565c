/*
 * Record carrying an IntPair path beside the base record state. equals compares the base fields
 * through deepEquals and then the path, and hashCode mixes the same two parts, so equal records
 * hash alike.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PathTransform extends EmfRecordBase {
    private IntPair path;

    public PathTransform(EmfRecord record) {
        super(record);
    }

    public final void setPath(IntPair value) {
        path = value;
    }

    protected final boolean equalsFields(PathTransform other) {
        return super.deepEquals(other)
                && ObjectHelper.equalsNullSafe(this.path, other.path);
    }

    @Override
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
        // The cast depends on the typeOf check above having matched.
        return equalsFields((PathTransform) obj);
    }

    @Override
    public int hashCode() {
        // A null path adds 0, which leaves the result as the base hash multiplied by 397.
        return (super.hashCode() * 397) ^ ((path != null) ? path.hashCode() : 0);
    }
}

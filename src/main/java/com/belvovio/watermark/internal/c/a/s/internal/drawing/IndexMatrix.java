/*
 * Holds a two-dimensional int array, whose rows may differ in length, and defines equality and
 * hashing over that array alone; it has no getter and no toString of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IndexMatrix extends AbstractPolyData {

    public IndexMatrix() {
    }

    private int[][] indices;


    public final void setIndices(int[][] value) {
        indices = value;
    }

    protected final boolean isEqualTo(IndexMatrix other) {
        // Compares the nested arrays by content through ArrayEquality.arrayEquals, not by
        // reference.
        return ArrayEquality.arrayEquals(indices, other.indices);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((IndexMatrix) obj);
    }

    @Override
    public int hashCode() {
        // A null array hashes to 0; otherwise the hash comes from the list view that
        // ArrayUtil.asJaggedList builds.
        return indices != null ? ArrayUtil.asJaggedList(indices, 1, true).hashCode() : 0;
    }
}

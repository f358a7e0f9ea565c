/*
 * Pairs a DibInfo with an array of Matrix objects and gives the pair value semantics. Equality
 * requires the same runtime type, a null-safe match of the DibInfo, and ArrayEquality.arrayEquals
 * on the arrays. The hash combines the DibInfo hash times 397 with the hash of the wrapped array,
 * and takes 0 for either one when it is null.
 */
package com.belvovio.watermark.internal.chart.layout.shared.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ObjectArrayRecord extends StructBase {
    private DibInfo handle;

    public final DibInfo getHandle() {
        return handle;
    }

    public final void setHandle(DibInfo value) {
        handle = value;
    }

    private Matrix[] items;

    /**
     * The caller's array reference is stored directly.
     */
    public final void setItems(Matrix[] value) {
        items = value;
    }

    protected final boolean equalsFields(ObjectArrayRecord obj) {
        return ObjectHelper.equalsNullSafe(handle, obj.handle) &&
                ArrayEquality.arrayEquals(items, obj.items);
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

        return equalsFields((ObjectArrayRecord) obj);
    }

    @Override
    public int hashCode() {
        return ((handle != null ? handle.hashCode() : 0) * 397) ^ (items != null ? ArrayUtil.wrap(items).hashCode() : 0);
    }
}

/*
 * Value object pairing an array of float values with a separately stored size; equality, hashing
 * and the text form all come from those two fields. The setter stores the array reference it is
 * given.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class CompoundLineData extends ObjectBase {

    private float[] compoundLineValues;

    public final void setCompoundLineValues(float[] value) {
        compoundLineValues = value;
    }

    private int compoundLineDataSize;

    public final int getCompoundLineDataSize() {
        return compoundLineDataSize;
    }

    public final void setCompoundLineDataSize(int value) {
        compoundLineDataSize = value;
    }

    public CompoundLineData() {
    }

    @Override
    public String toString() {
        TextBuilder s = new TextBuilder();
        // The loop needs a non-null array; every value, the last one included, is followed by ",
        // ".
        for (float compoundLineValue : compoundLineValues) {
            s.append(compoundLineValue);
            s.append(", ");
        }

        return StringHelper.format("CompoundLineData: [{0}], CompoundLineDataSize: {1}", s, compoundLineDataSize);
    }

    protected final boolean isEqualTo(CompoundLineData other) {
        return ArrayEquality.floatArrayEquals(compoundLineValues,
                other.compoundLineValues)
                && compoundLineDataSize == other.compoundLineDataSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // The runtime classes must be exactly the same, so a subclass instance never equals a
        // plain CompoundLineData, even with identical fields.
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((CompoundLineData) obj);
    }

    @Override
    public int hashCode() {
        // A null array contributes 0, so with no values and size 3 the hash is 0 * 397 ^ 3 = 3.
        return (compoundLineValues != null ? ArrayUtil.asList(compoundLineValues).hashCode() : 0) * 397 ^ compoundLineDataSize;
    }
}

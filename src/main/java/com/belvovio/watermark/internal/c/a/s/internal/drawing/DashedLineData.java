/*
 * Value object pairing a float dash pattern with a separately stored long size; equality, hashing
 * and the text form come from those two fields only, and neither setter checks the size against
 * the array length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

public class DashedLineData extends ObjectBase {

    private float[] dashPattern;

    public final void setDashPattern(float[] value) {
        dashPattern = value;
    }

    private long dashedLineDataSize;

    public final long getDashedLineDataSize() {
        return dashedLineDataSize;
    }

    public final void setDashedLineDataSize(long value) {
        dashedLineDataSize = value;
    }

    public DashedLineData() {
    }

    @Override
    public String toString() {
        TextBuilder s = new TextBuilder();
        // Needs a non-null pattern; each element, the last one included, is followed by ", ".
        for (float dashPatternElement : dashPattern) {
            s.append(dashPatternElement);
            s.append(", ");
        }

        return StringHelper.format("DashedLineData: [{0}], DashedLineDataSize: {1}", s, dashedLineDataSize);
    }

    protected final boolean isEqualTo(DashedLineData other) {
        return ArrayEquality.floatArrayEquals(dashPattern, other.dashPattern)
                && dashedLineDataSize == other.dashedLineDataSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        // The runtime class must match exactly, so a subclass is never equal to a base instance.
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((DashedLineData) obj);
    }

    @Override
    public int hashCode() {
        // The long size is cast to int, keeping its low 32 bits; with no pattern and a size of
        // 0x1_0000_0004 the hash is 0 * 397 ^ 4 = 4.
        return (dashPattern != null ? ArrayUtil.asList(dashPattern).hashCode() : 0) * 397 ^ (int) dashedLineDataSize;
    }
}

/*
 * Pairs a StyledValue fill with a PenStyle2. Equality and hashing cover both fields; the class has
 * no getters and no toString of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StyledPen extends ObjectBase {

    public StyledPen() {
    }

    private StyledValue fillData;

    public final void setFillData(StyledValue value) {
        fillData = value;
    }

    private PenStyle2 penStyle;

    public final void setPenStyle(PenStyle2 value) {
        penStyle = value;
    }

    protected final boolean isEqualTo(StyledPen other) {
        return ObjectHelper.equalsNullSafe(fillData, other.fillData)
                && ObjectHelper.equalsNullSafe(penStyle, other.penStyle);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((StyledPen) obj);
    }

    @Override
    public int hashCode() {
        // Computes fillHash * 397 ^ penStyleHash, each 0 when null, so an empty instance hashes to
        // 0 and one with only a pen style hashes to that style's own hash.
        return (fillData != null ? fillData.hashCode() : 0) * 397 ^ (penStyle != null ? penStyle.hashCode() : 0);
    }
}

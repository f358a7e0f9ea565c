/*
 * Value object pairing int style flags with a PathData kept as its brush; equality and hashing use
 * both fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PenStyle2 extends ObjectBase {

    public PenStyle2() {
    }

    private int styleFlags;

    public final int getStyleFlags() {
        return styleFlags;
    }

    public final void setStyleFlags(int value) {
        styleFlags = value;
    }

    private PathData brush;

    public final PathData getBrush() {
        return brush;
    }

    public final void setBrush(PathData value) {
        brush = value;
    }

    protected final boolean isEqualTo(PenStyle2 other) {
        // Reads the fields through their getters, which are final, so subclasses cannot change
        // what is compared.
        return getStyleFlags() == other.getStyleFlags() && ObjectHelper.equalsNullSafe(getBrush(), other.getBrush());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        return ObjectHelper.typeOf(obj) == ObjectHelper.typeOf(this) && isEqualTo((PenStyle2) obj);
    }

    @Override
    public int hashCode() {
        // The flags times 397, XOR the brush hash, which is 0 when there is no brush: flags 2 and
        // no brush give 794.
        return getStyleFlags() * 397 ^ (getBrush() != null ? getBrush().hashCode() : 0);
    }
}

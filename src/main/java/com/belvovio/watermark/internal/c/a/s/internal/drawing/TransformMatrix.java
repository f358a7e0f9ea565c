/*
 * Holds six float values that toString prints as a matrix of two rows and three columns. The
 * values are set one by one and read back only by equals, hashCode and toString. Equality and
 * hashing go through FloatExtensions for every value, and the hash folds the six per-field hashes
 * in field order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class TransformMatrix extends ObjectBase {
    private float m11;
    private float m12;
    private float m21;
    private float m22;
    private float dx;
    private float dy;

    public final void setM11(float value) {
        this.m11 = value;
    }

    public final void setM12(float value) {
        this.m12 = value;
    }

    public final void setM21(float value) {
        this.m21 = value;
    }

    public final void setM22(float value) {
        this.m22 = value;
    }

    public final void setDx(float value) {
        this.dx = value;
    }

    public final void setDy(float value) {
        this.dy = value;
    }

    private boolean isEqualTo(TransformMatrix value) {
        // All six values must match under FloatExtensions.areEqual.
        return (FloatExtensions.areEqual(this.m11, value.m11)) && (FloatExtensions.areEqual(this.m12, value.m12)) && (FloatExtensions.areEqual(this.m21, value.m21)) && (FloatExtensions.areEqual(this.m22, value.m22)) && (FloatExtensions.areEqual(this.dx, value.dx)) && (FloatExtensions.areEqual(this.dy, value.dy));
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return (TypeUtils.isInstanceOf(obj, TransformMatrix.class)) && (isEqualTo((TransformMatrix) obj));
    }

    public int hashCode() {
        // Per-field hashes are gathered in field order, so reordering these lines changes every
        // hash value.
        int[] hashes = new int[6];
        hashes[0] = FloatExtensions.getHashCode(this.m11);
        hashes[1] = FloatExtensions.getHashCode(this.m12);
        hashes[2] = FloatExtensions.getHashCode(this.m21);
        hashes[3] = FloatExtensions.getHashCode(this.m22);
        hashes[4] = FloatExtensions.getHashCode(this.dx);
        hashes[5] = FloatExtensions.getHashCode(this.dy);
        int i = hashes[0];
        // The loop starts at 1 because hashes[0] seeds the fold, and each later hash is mixed in
        // as i * 397 ^ h.
        for (int j = 1; j < hashes.length; j++)
            i = i * 397 ^ hashes[j];
        return i;
    }

    public String toString() {
        Object args[] = new Object[6];
        args[0] = Float.valueOf(this.m11);
        args[1] = Float.valueOf(this.m12);
        args[2] = Float.valueOf(this.m21);
        args[3] = Float.valueOf(this.m22);
        args[4] = Float.valueOf(this.dx);
        args[5] = Float.valueOf(this.dy);
        // The placeholders reorder the values: the first row shows m11, m12 and dx (arguments 0,
        // 1, 4), and the second shows m21, m22 and dy (arguments 2, 3, 5). Each row starts on a
        // new line.
        return StringHelper.format(StringHelper.concatAll(new String[]{"\r\n[{0}, {1}, {4}]", "\r\n[{2}, {3}, {5}]"}), args);
    }

}

/*
 * Holds an x and y focus scale and a count. The fields can only be set, and are read back only by
 * equals, hashCode and toString. Both floats are compared and hashed through FloatExtensions
 * rather than with == or the boxed Float methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class FocusScale extends ObjectBase {
    private float focusScaleX;
    private float focusScaleY;
    private long focusScaleCount;

    public final void setFocusScaleX(float value) {
        this.focusScaleX = value;
    }

    public final void setFocusScaleY(float value) {
        this.focusScaleY = value;
    }

    public final void setFocusScaleCount(long value) {
        this.focusScaleCount = value;
    }

    private boolean isEqualTo(FocusScale value) {
        // All three values must match, and the two scales are compared through
        // FloatExtensions.areEqual.
        return (FloatExtensions.areEqual(this.focusScaleX, value.focusScaleX)) && (FloatExtensions.areEqual(this.focusScaleY, value.focusScaleY)) && (this.focusScaleCount == value.focusScaleCount);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // The class is final, so this instance check accepts only FocusScale objects.
        return (TypeUtils.isInstanceOf(obj, FocusScale.class)) && (isEqualTo((FocusScale) obj));
    }

    public int hashCode() {
        // The hash starts from the x hash, then folds in y and the low 32 bits of the count, each
        // step computing i * 397 ^ next.
        int i = FloatExtensions.getHashCode(this.focusScaleX);
        i = i * 397 ^ FloatExtensions.getHashCode(this.focusScaleY);
        return i * 397 ^ (int) this.focusScaleCount;
    }

    public String toString() {
        Object[] args = new Object[3];
        args[0] = Float.valueOf(this.focusScaleX);
        args[1] = Float.valueOf(this.focusScaleY);
        args[2] = Long.valueOf(this.focusScaleCount);
        // Values print in the order x, y, count.
        return StringHelper.format("FocusScaleX: {0}, FocusScaleY: {1}, FocusScaleCount: {2}", args);
    }

}

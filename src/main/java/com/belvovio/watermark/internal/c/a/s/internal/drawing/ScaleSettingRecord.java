/*
 * Holds a float ratio and an enabled flag on top of AbstractPolyData, compared and hashed by
 * value. equals requires the same type from ObjectHelper.typeOf, then compares the ratio through
 * FloatExtensions and the flag through BooleanExtensions. hashCode folds the two fields in that
 * same order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.BooleanExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ScaleSettingRecord extends AbstractPolyData {
    public final void setRatio(float value) {
        ratio = value;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private boolean enabled;
    private float ratio;

    /**
     * The ratio is checked first, so the flag is compared only when the ratios match. Protected so
     * that subclasses can reuse it.
     */
    protected final boolean isStateEqual(ScaleSettingRecord data) {
        return FloatExtensions.equals(this.ratio, data.ratio) &&
                BooleanExtensions.equals(this.enabled, data.enabled);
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

        return this.isStateEqual((ScaleSettingRecord) obj);
    }

    @Override
    public int hashCode() {
        // The result is hash(ratio)*397 ^ hash(enabled), matching the order used in isStateEqual.
        int hashCode = FloatExtensions.hashCode(this.ratio);
        hashCode = (hashCode * 397) ^ BooleanExtensions.hashCode(this.enabled);
        return hashCode;
    }
}

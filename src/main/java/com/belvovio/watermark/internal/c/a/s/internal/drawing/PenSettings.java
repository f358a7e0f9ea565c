/*
 * Holds pen-related values set through write-only setters and compares them by value. equals
 * rejects null, accepts the same reference, requires the same type per typeOf, then hands off to
 * equalsCore, which checks all eleven fields declared here in declaration order. Floats and the
 * boolean are compared through FloatExtensions and BooleanExtensions, and the two FloatPoint
 * fields through equalsNullSafe. hashCode folds the same eleven fields in the same order, so
 * equality and hashing stay aligned when a field is added to one and the other.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.BooleanExtensions;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class PenSettings extends EmptyBrush {

    private float offsetX;
    private float offsetY;
    private float scale;

    private boolean enabled;

    /**
     * Both long values are cast to int in hashCode, which drops the upper 32 bits, so values that
     * differ only there hash alike but still compare unequal.
     */
    private long startValue;
    private long endValue;

    private int style;

    private float dashScale;
    private float dashOffset;

    /**
     * Either point may be null; equalsCore treats two nulls as a match, and hashCode counts a null
     * point as 0.
     */
    private FloatPoint startPoint;
    private FloatPoint endPoint;

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }

    public final void setScale(float value) {
    	this.scale = value;
    }

    public final void setEnabled(boolean value) {
    	this.enabled = value;
    }

    public final void setStartValue(long value) {
    	this.startValue = value;
    }

    public final void setEndValue(long value) {
		this.endValue = value;
    }

    public final void setStyle(int value) {
		this.style = value;
    }

    public final void setDashScale(float value) {
		this.dashScale = value;
    }

    public final void setDashOffset(float value) {
		this.dashOffset = value;
    }

    public final void setStartPoint(FloatPoint value) {
		this.startPoint = value;
    }

    public final void setEndPoint(FloatPoint value) {
        this.endPoint = value;
    }

    /**
     * Only fields declared in this class take part; nothing inherited from EmptyBrush is compared
     * here.
     */
    protected final boolean equalsCore(PenSettings other) {
        return FloatExtensions.isEqual(offsetX, other.offsetX)
                && FloatExtensions.isEqual(offsetY, other.offsetY)
                && FloatExtensions.isEqual(scale, other.scale)
                && BooleanExtensions.isEqual(enabled, other.enabled)
                && startValue == other.startValue && endValue == other.endValue
                && style == other.style
                && FloatExtensions.isEqual(dashScale, other.dashScale)
                && FloatExtensions.isEqual(dashOffset, other.dashOffset)
                && ObjectHelper.equalsNullSafe(startPoint, other.startPoint)
                && ObjectHelper.equalsNullSafe(endPoint, other.endPoint);
    }

    /**
     * Determines whether the specified {@link Object} is equal to this instance.
     *
     * @param obj The {@link Object} to compare with this instance.
     * @return
     * <c>true</c>
     * if the specified {@link Object} is equal to this instance; otherwise,
     *
     * <c>false</c>
     * .
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Because the types must match exactly, a subclass instance is rejected here even though
        // the cast below would succeed.
        if (ObjectHelper.<Object>typeOf(obj) != ObjectHelper.<Object>typeOf(this)) {
            return false;
        }
        return this.equalsCore((PenSettings) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and XORs in the next field, e.g. offset
        // hashes a and b give a*397^b, then (a*397^b)*397^hash(scale); int overflow simply wraps.
        return (((((((((FloatExtensions.hash(this.offsetX) * 397 ^ FloatExtensions.hash(this.offsetY)) * 397
                ^ FloatExtensions.hash(this.scale)) * 397
                ^ BooleanExtensions.hash(this.enabled)) * 397 ^ (int) this.startValue) * 397
                ^ (int) this.endValue) * 397 ^ this.style) * 397 ^ FloatExtensions.hash(this.dashScale))
                * 397 ^ FloatExtensions.hash(this.dashOffset)) * 397
                ^ (this.startPoint != null ? this.startPoint.hashCode() : 0)) * 397 ^ (this.endPoint != null ? this.endPoint.hashCode() : 0);
    }

}

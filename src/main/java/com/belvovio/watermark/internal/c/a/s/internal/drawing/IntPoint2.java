/*
 * Integer x/y pair with value equality. equals rejects null, accepts the same instance, requires
 * the same type as reported by ObjectHelper.typeOf, and then compares both coordinates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class IntPoint2 extends AbstractPolyData {
    private int xField;

    public final int getX() {
        return xField;
    }

    public final void setX(int value) {
        this.xField = value;
    }

    private int yField;

    public final int getY() {
        return this.yField;
    }

    public final void setY(int value) {
        this.yField = value;
    }

    protected final boolean isEqualTo(IntPoint2 other) {
        return this.getX() == other.getX() && this.getY() == other.getY();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Returns false when the reported types differ, so the cast below only runs when they
        // match.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }

        return this.isEqualTo((IntPoint2) obj);
    }

    @Override
    public int hashCode() {
        // For example, x = 2 and y = 3 give 2*397 = 794, and 794 ^ 3 = 793.
        return this.getX() * 397 ^ this.getY();
    }
}

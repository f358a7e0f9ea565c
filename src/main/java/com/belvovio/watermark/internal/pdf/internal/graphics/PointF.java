/*
 * A mutable point with two public float coordinates; copy, clone and Clone each return a new
 * PointF filled through copyTo, and equals compares both coordinates with Float.compare.
 */
package com.belvovio.watermark.internal.pdf.internal.graphics;

import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

public class PointF extends Struct {
    public PointF() {
    }


    public PointF(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }

    public float pointX;

    public float pointY;

    public void copyTo(PointF targetObj) {
        targetObj.pointX = pointX;
        targetObj.pointY = pointY;
    }

    public PointF copy() {
        PointF pointF = new PointF();
        copyTo(pointF);
        return pointF;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
     */
    private boolean isEqualTo(PointF point) {
        return Float.compare(point.pointX, this.pointX) == 0 && Float.compare(point.pointY, this.pointY) == 0;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        // Null gives false and the same instance gives true before the type check and coordinate
        // comparison run.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof PointF)) {
            return false;
        }
        return isEqualTo((PointF) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}

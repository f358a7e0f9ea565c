/*
 * Mutable pair of integer coordinates with value equality: copy, clone and Clone each return a new
 * IntPoint holding the same pointX and pointY, and equals and hashCode compare only those two
 * fields.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

public class IntPoint extends ChartComponent {
    private int pointX;
    private int pointY;

    public IntPoint() {
    }

    public IntPoint(int pointX, int pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public void copyTo(IntPoint target) {
        target.pointX = pointX;
        target.pointY = pointY;
    }

    public IntPoint copy() {
        IntPoint target = new IntPoint();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameCoords(IntPoint other) {
        return other.pointX == this.pointX && other.pointY == this.pointY;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled a null argument fails here; with them disabled the reference
        // check below returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof IntPoint))
            return false;
        return sameCoords((IntPoint) obj);
    }


    @Override
    public int hashCode() {
        // For (2, 3) the hash is 31*2 + 3 = 65; equal points always hash alike because only the
        // two coordinates are used.
        return 31 * pointX + pointY;
    }

    @Override
    public Object Clone() {
        return copy();
    }
}

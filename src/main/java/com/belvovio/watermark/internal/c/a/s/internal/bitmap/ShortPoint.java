/*
 * Mutable point with 16-bit x and y coordinates, set only through setters and read back only by
 * toString, equals and hashCode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.c.a.s.internal.common.CloneableBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ShortHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ShortPoint extends CloneableBase {
    private short x;

    public final void setX(short value) {
        x = value;
    }

    private short y;

    public final void setY(short value) {
        y = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("[X: {0}, Y: {1}]", x, y);
    }

    protected final boolean equalsShortPoint(ShortPoint other) {
        return x == other.x && y == other.y;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Comparing exact runtime types keeps equals symmetric with any subclass and keeps the
        // cast below from failing.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsShortPoint((ShortPoint) obj);
    }

    @Override
    public int hashCode() {
        // The x hash is scaled by 397 before the XOR with the y hash, so x and y do not play
        // symmetric roles in the result.
        return ShortHelper.getHashCode(this.x) * 397 ^ ShortHelper.getHashCode(this.y);
    }
}

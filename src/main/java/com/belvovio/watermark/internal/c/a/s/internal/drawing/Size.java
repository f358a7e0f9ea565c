/*
 * Holds a mutable integer width and height with value equality and a matching hash. It can be
 * built empty (0 by 0), from two ints, or from a point's x and y.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

public class Size extends AbstractPolyData {
    private int width;
    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size of a point's x and y (.NET Size(Point)). */
    public Size(Point point) {
        // Width takes the point's x and height its y, and the point must be non-null.
        this(point.getX(), point.getY());
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    protected final boolean isEqualTo(Size value) {
        return (this.width == value.width) && (this.height == value.height);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // The runtime classes must be identical, so a subclass instance never equals a Size.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
            return false;
        return isEqualTo((Size) obj);
    }

    public int hashCode() {
        int i = this.width;
        // For example, width 2 and height 3 give 2 * 397 = 794, and 794 ^ 3 = 793. Large widths
        // wrap around on int overflow.
        return i * 397 ^ this.height;
    }
}

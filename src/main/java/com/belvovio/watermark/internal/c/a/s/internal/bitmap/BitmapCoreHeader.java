/*
 * Extends the shared bitmap header fields with a width and height and gives the header value
 * semantics. toString appends the size to the base description. equals needs the exact same
 * runtime type, then compares size, planes, bit count and header size. hashCode mixes only width
 * and height, so equal headers always hash alike.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitmap;

import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class BitmapCoreHeader extends BitmapHeader {
    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    private int height;

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Width: {1}, Height: {2}", super.toString(), width, height);
    }

    protected final boolean equalsCoreHeader(final BitmapCoreHeader other) {
        return width == other.width && height == other.height && getPlanes() == other.getPlanes() && getBitCount() == other.getBitCount() && getHeaderSize() == other.getHeaderSize();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        // Comparing runtime types rather than using instanceof means a subclass instance never
        // equals a plain core header, and it keeps the cast below from failing.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsCoreHeader((BitmapCoreHeader) obj);
    }

    @Override
    public int hashCode() {
        return (IntHelper.getHashCode(this.width) * 397) ^ IntHelper.getHashCode(this.height);
    }
}

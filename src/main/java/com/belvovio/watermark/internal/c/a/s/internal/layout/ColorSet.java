/*
 * A Source holding an array of PointF values with a separate count; the count is set on its own
 * and is never tied to or checked against the array's length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;

public final class ColorSet extends Source {
    private int count;
    private PointF[] colors;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final PointF[] getColors() {
        return this.colors;
    }

    public final void setColors(PointF[] value) {
        this.colors = value;
    }
}

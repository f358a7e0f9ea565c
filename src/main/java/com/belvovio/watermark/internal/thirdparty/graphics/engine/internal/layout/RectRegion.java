/*
 * Holds the rectangle of a rectangle region node; it is null until setRect gives it a value.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.engine.internal.layout;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;

/**
 * A rectangle region node (MS-EMFPLUS 2.2.2.39 EmfPlusRectF).
 */
public class RectRegion extends RegionData {
    private RectangleF rect;

    public final RectangleF getRect() {
        return rect;
    }

    public final void setRect(RectangleF value) {
        rect = value;
    }
}

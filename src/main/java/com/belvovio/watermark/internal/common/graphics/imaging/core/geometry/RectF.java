/*
 * Holds a float rectangle as origin and size; it can be made from an edge-based rectangle and
 * turned into an AWT rectangle. Its fields are final, so a value never changes once built.
 */
package com.belvovio.watermark.internal.common.graphics.imaging.core.geometry;

import java.awt.geom.Rectangle2D;

/**
 * A rectangle of float location and size.
 */
public class RectF {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public RectF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Turns edges into a size: left 2, top 3, right 10, bottom 7 gives x 2, y 3, width 8, height
     * 4. A right edge left of the left edge yields a negative width.
     */
    public static RectF fromRect(com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF rect) {
        return new RectF(rect.getLeft(), rect.getTop(), rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop());
    }

    public Rectangle2D.Float toRectangle() {
        return new Rectangle2D.Float(x, y, width, height);
    }
}

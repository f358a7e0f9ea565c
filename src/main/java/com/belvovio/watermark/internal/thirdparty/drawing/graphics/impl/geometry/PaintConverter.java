/*
 * Copies a RectangleF's x, y, width and height into an immutable holder through fromBounds, and
 * hands them back as a java.awt Rectangle2D.Float from toBrush.
 */
package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.geometry;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

import java.awt.geom.Rectangle2D;

/**
 * Converts the rectangle of an image effect to the rectangle a painter reads.
 */
public final class PaintConverter {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    private PaintConverter(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static PaintConverter fromBounds(RectangleF bounds) {
        return new PaintConverter(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Each call builds a new rectangle, so a caller that changes the returned one leaves this
     * holder's values as they were.
     */
    public Rectangle2D.Float toBrush() {
        return new Rectangle2D.Float(x, y, width, height);
    }
}

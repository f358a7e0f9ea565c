package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

/**
 * Plays WMF records on its device, or measures them: the measuring pass gathers the bounds of
 * what the records would draw, in logical units.
 */
public class WmfRenderer {
    private final GdiGraphics graphics;
    private java.awt.Rectangle bounds;

    public WmfRenderer(GdiGraphics graphics) {
        this.graphics = graphics;
    }

    public GdiGraphics getGraphics() {
        return graphics;
    }

    /** The bounds measured so far, or null when nothing was measured. */
    public java.awt.Rectangle getBounds() {
        return bounds == null ? null : new java.awt.Rectangle(bounds);
    }

    public void measureBounds(Rectangle rectangle) {
        add(new java.awt.Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()));
    }

    public void measurePoints(Point[] points) {
        for (Point point : points) {
            add(new java.awt.Rectangle(point.getX(), point.getY(), 0, 0));
        }
    }

    /** A point packed in 32 bits (MS-WMF 2.2.2.16 PointS): x in the low 16 bits, y in the high. */
    public void measurePoint(int value) {
        add(new java.awt.Rectangle((short) value, (short) (value >> 16), 0, 0));
    }

    private void add(java.awt.Rectangle rectangle) {
        if (bounds == null) {
            bounds = rectangle;
        } else {
            bounds.add(rectangle);
        }
    }
}

package com.belvovio.watermark.internal.common.graphics.imaging.core.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering.GdiGraphics;

/**
 * The state of one playback of WMF records: the device they draw on and the bounds that the
 * measuring pass gathers.
 */
public class RenderContext {
    private final GdiGraphics device;
    private java.awt.Rectangle bounds;

    public RenderContext(GdiGraphics device) {
        this.device = device;
    }

    public GdiGraphics getDevice() {
        return this.device;
    }

    /** The bounds measured so far, or null when nothing was measured. */
    public Rectangle2 getBounds() {
        return this.bounds == null ? null : new Rectangle2(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public void addBounds(Rectangle2 rectangle) {
        java.awt.Rectangle r = new java.awt.Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
        if (this.bounds == null) {
            this.bounds = r;
        } else {
            this.bounds.add(r);
        }
    }

    public void addBounds(RectangleF rectangle) {
        java.awt.Rectangle r = new java.awt.geom.Rectangle2D.Float(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()).getBounds();
        addBounds(new Rectangle2(r.x, r.y, r.width, r.height));
    }

    public void addPoint(Point2 point) {
        addBounds(new Rectangle2(point.getX(), point.getY(), 0, 0));
    }
}

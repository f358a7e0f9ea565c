package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import java.awt.geom.Arc2D;

import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * An arc of the ellipse a rectangle bounds, with GDI+ AddArc angles: it starts at an angle from
 * the x axis and sweeps on, both in degrees, clockwise; a sweep of 360 is the whole ellipse.
 */
public class ArcSweep {
    private final RectF bounds;
    private final float startAngle;
    private final float sweepAngle;

    public ArcSweep(RectF bounds, float startAngle, float sweepAngle) {
        this.bounds = bounds;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public RectF getBounds() {
        return bounds;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * The arc as a Java 2D shape (whose angles run counterclockwise on the page, so they turn
     * round).
     */
    public Arc2D.Float toShape() {
        return new Arc2D.Float(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight(),
                -startAngle, -sweepAngle, Arc2D.OPEN);
    }
}

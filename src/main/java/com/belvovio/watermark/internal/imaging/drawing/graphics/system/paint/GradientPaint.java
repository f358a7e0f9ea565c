package com.belvovio.watermark.internal.imaging.drawing.graphics.system.paint;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * A two-colour linear gradient from one point to another.
 */
public class GradientPaint extends java.awt.GradientPaint {

    public GradientPaint(Point2D point1, Point2D point2, Color color1, Color color2) {
        super(point1, color1, point2, color2);
    }

    /**
     * The gradient transform: it maps the unit gradient, from (0, 0) to (1, 0), onto the line from
     * the first point to the second, the y axis turned with it.
     */
    public Transform createTransform() {
        float dx = (float) (getPoint2().getX() - getPoint1().getX());
        float dy = (float) (getPoint2().getY() - getPoint1().getY());
        return new Transform(new float[]{dx, dy, -dy, dx, (float) getPoint1().getX(), (float) getPoint1().getY()});
    }

    /** A transform given by its six elements. */
    public static final class Transform {
        private final float[] elements;

        Transform(float[] elements) {
            this.elements = elements;
        }

        /** The elements m11, m12, m21, m22, dx, dy. */
        public float[] getMatrix() {
            return elements.clone();
        }
    }
}

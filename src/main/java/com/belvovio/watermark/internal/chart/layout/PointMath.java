package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * Point helpers of the pie and label layouts. Angles are in degrees and run clockwise from the
 * positive x axis, as y grows downwards: angle 90 points straight down.
 */
final class PointMath {
    private PointMath() {
    }

    /**
     * The point at the given angle and distance from center.
     */
    static FloatPoint pointAt(double angle, double radius, FloatPoint center) {
        double radians = angle * Math.PI / 180.0D;
        return new FloatPoint((float) (center.getX() + radius * Math.cos(radians)),
                (float) (center.getY() + radius * Math.sin(radians)));
    }

    static FloatPoint pointOnCircle(double angle, double radius, FloatPoint center) {
        return pointAt(angle, radius, center);
    }

    static FloatPoint polarPoint(double angle, double radius, FloatPoint center) {
        return pointAt(angle, radius, center);
    }

    /**
     * The point moved by dx and dy.
     */
    static FloatPoint offset(FloatPoint point, float dx, float dy) {
        return new FloatPoint(point.getX() + dx, point.getY() + dy);
    }

    static FloatPoint offsetPoint(FloatPoint point, float dx, float dy) {
        return offset(point, dx, dy);
    }

    /**
     * Widens the bounds held in the one-element arrays so that they take in point.
     */
    static void expandBounds(FloatPoint point, float[] minX, float[] minY, float[] maxX, float[] maxY) {
        if (point.getX() < minX[0]) {
            minX[0] = point.getX();
        }
        if (point.getY() < minY[0]) {
            minY[0] = point.getY();
        }
        if (point.getX() > maxX[0]) {
            maxX[0] = point.getX();
        }
        if (point.getY() > maxY[0]) {
            maxY[0] = point.getY();
        }
    }

    /**
     * How far inner reaches out of outer along each axis (0 where it stays inside); true when it
     * reaches out along either.
     */
    static boolean getOverflow(FloatRectangle outer, FloatRectangle inner, float[] overflowX, float[] overflowY) {
        float dx = 0.0F;
        if (inner.getLeft() < outer.getLeft()) {
            dx = inner.getLeft() - outer.getLeft();
        } else if (inner.getRight() > outer.getRight()) {
            dx = inner.getRight() - outer.getRight();
        }
        float dy = 0.0F;
        if (inner.getTop() < outer.getTop()) {
            dy = inner.getTop() - outer.getTop();
        } else if (inner.getBottom() > outer.getBottom()) {
            dy = inner.getBottom() - outer.getBottom();
        }
        overflowX[0] = dx;
        overflowY[0] = dy;
        return dx != 0.0F || dy != 0.0F;
    }

    /**
     * The top-left corner of a width by height box moved, as little as it takes, so that the box
     * lies inside bounds; a box larger than bounds is aligned to its left or top edge.
     */
    static FloatPoint rotatePointIn(FloatPoint leftTop, float width, float height, FloatRectangle bounds) {
        float x = leftTop.getX();
        float y = leftTop.getY();
        if (x + width > bounds.getRight()) {
            x = bounds.getRight() - width;
        }
        if (x < bounds.getLeft()) {
            x = bounds.getLeft();
        }
        if (y + height > bounds.getBottom()) {
            y = bounds.getBottom() - height;
        }
        if (y < bounds.getTop()) {
            y = bounds.getTop();
        }
        return new FloatPoint(x, y);
    }

    static FloatPoint rotateInBounds(FloatPoint leftTop, float width, float height, FloatRectangle bounds) {
        return rotatePointIn(leftTop, width, height, bounds);
    }

    /**
     * Whether point, moved by offset, lies no farther than radius from center.
     */
    static boolean withinRadius(FloatPoint offset, FloatPoint point, FloatPoint center, double radius) {
        double dx = point.getX() + offset.getX() - center.getX();
        double dy = point.getY() + offset.getY() - center.getY();
        return Math.sqrt(dx * dx + dy * dy) <= radius;
    }
}

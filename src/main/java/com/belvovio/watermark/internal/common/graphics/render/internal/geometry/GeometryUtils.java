package com.belvovio.watermark.internal.common.graphics.render.internal.geometry;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Which side of a directed line a point lies on.
 */
public final class GeometryUtils {
    public enum Side {
        LEFT,
        RIGHT,
        ON_LINE
    }

    private GeometryUtils() {
    }

    /**
     * The side of the line from start through end that point lies on, in y-down device
     * coordinates: a negative cross product of (end - start) and (point - start) is the left, a
     * zero one the line itself.
     */
    public static Side sideOf(FloatPoint start, FloatPoint end, FloatPoint point) {
        float cross = (end.getX() - start.getX()) * (point.getY() - start.getY())
                - (end.getY() - start.getY()) * (point.getX() - start.getX());
        if (cross < 0.0f) {
            return Side.LEFT;
        }
        return cross > 0.0f ? Side.RIGHT : Side.ON_LINE;
    }
}

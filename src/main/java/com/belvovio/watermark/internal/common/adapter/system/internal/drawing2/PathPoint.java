/*
 * Holds a point's two coordinates as Number objects. The two factories turn FloatPoint and
 * IntPoint2 arrays into PathPoint arrays of the same length, and equalsPoint compares points
 * whatever their number type.
 */
package com.belvovio.watermark.internal.common.adapter.system.internal.drawing2;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.IntPoint2;

/**
 * A path point whose coordinates keep the number type they came with: Float for float points,
 * Integer for integer points.
 */
public class PathPoint {
    private Number x;
    private Number y;

    public PathPoint(Number x, Number y) {
        this.x = x;
        this.y = y;
    }

    public Number getX() {
        return x;
    }

    public void setX(Number value) {
        x = value;
    }

    public Number getY() {
        return y;
    }

    public void setY(Number value) {
        y = value;
    }

    /**
     * Compares float values, so an Integer 3 matches a Float 3.0, and ints above 2^24 can round
     * together: 16777217 equals 16777216. A null other gives false, but a null coordinate in
     * either point throws.
     */
    public boolean equalsPoint(PathPoint other) {
        return other != null && x.floatValue() == other.x.floatValue() && y.floatValue() == other.y.floatValue();
    }

    /**
     * A null array gives null, not an empty array, and a null element throws.
     */
    public static PathPoint[] fromFloatPoints(FloatPoint[] points) {
        if (points == null) {
            return null;
        }
        PathPoint[] result = new PathPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new PathPoint(points[i].getX(), points[i].getY());
        }
        return result;
    }

    public static PathPoint[] fromIntPoints(IntPoint2[] points) {
        if (points == null) {
            return null;
        }
        PathPoint[] result = new PathPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new PathPoint(points[i].getX(), points[i].getY());
        }
        return result;
    }
}

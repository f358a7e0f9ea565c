package com.belvovio.watermark.internal.core.imaging.vector.internal.paths;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A point of one outline of a widened stroke.
 */
public class PathPoint {
    private final FloatPoint point;

    public PathPoint(FloatPoint point) {
        this.point = point;
    }

    public FloatPoint getPoint() {
        return point;
    }
}

package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/** A point of a path. */
public class PathPoint {
    private final Color3 point;

    public PathPoint(Color3 point) {
        this.point = point.copy();
    }

    public Color3 getPoint() {
        return point.copy();
    }

    /** The point as a drawing point. */
    public Color3 toPoint() {
        return point.copy();
    }
}

package com.belvovio.watermark.internal.chart.layout.graphics.internal.path;

/**
 * A segment offset to both sides of a path: its kind, and the points of the first and of the
 * second side (x, y pairs).
 */
public class PathSegment {
    public final SegmentType type;
    public final float[] points1;
    public final float[] points2;

    public PathSegment(SegmentType type, float[] points1, float[] points2) {
        this.type = type;
        this.points1 = points1;
        this.points2 = points2;
    }
}

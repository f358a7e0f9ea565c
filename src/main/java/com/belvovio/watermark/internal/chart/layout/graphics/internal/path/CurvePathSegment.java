package com.belvovio.watermark.internal.chart.layout.graphics.internal.path;

/**
 * A cubic segment offset to both sides of a path (or the line it falls back to): its kind, and the
 * points of the first and of the second side (x, y pairs).
 */
public class CurvePathSegment {
    public final SegmentType type;
    public final float[] points1;
    public final float[] points2;

    public CurvePathSegment(SegmentType type, float[] points1, float[] points2) {
        this.type = type;
        this.points1 = points1;
        this.points2 = points2;
    }
}

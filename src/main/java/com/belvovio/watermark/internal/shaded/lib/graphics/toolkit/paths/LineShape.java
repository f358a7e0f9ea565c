package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

/**
 * Straight lines through points given as x, y pairs; the first segment of a figure starts it.
 */
public class LineShape extends PathShape {
    private final float[] points;

    public LineShape(float[] points) {
        this.points = points.clone();
    }

    @Override
    public float[] getPoints() {
        return points.clone();
    }
}

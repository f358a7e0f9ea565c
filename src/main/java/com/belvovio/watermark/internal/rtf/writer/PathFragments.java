package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.PackedPoint;

/**
 * What is done to wrap outlines as a whole.
 */
final class PathFragments {
    /** The side of the space wrap polygons are given in (ECMA-376 part 1, 20.4.2.17). */
    static final float WRAP_SPACE = 21600f;

    private PathFragments() {
    }

    /**
     * Puts the outline into the 21600 by 21600 space of the extent it covers: its bounding box
     * becomes the square from 0 to 21600 (a side with no extent maps to 0). An outline normalized
     * already, or with no points, stays as it is.
     */
    static void normalize(PathFragment fragment) {
        if (fragment == null || fragment.isNormalized() || fragment.getLength() == 0) {
            return;
        }
        long[] points = fragment.getTransformedPoints();
        float left = Float.POSITIVE_INFINITY;
        float top = Float.POSITIVE_INFINITY;
        float right = Float.NEGATIVE_INFINITY;
        float bottom = Float.NEGATIVE_INFINITY;
        for (long point : points) {
            left = Math.min(left, PackedPoint.getX(point));
            top = Math.min(top, PackedPoint.getY(point));
            right = Math.max(right, PackedPoint.getX(point));
            bottom = Math.max(bottom, PackedPoint.getY(point));
        }
        float scaleX = right > left ? WRAP_SPACE / (right - left) : 0f;
        float scaleY = bottom > top ? WRAP_SPACE / (bottom - top) : 0f;
        long[] mapped = new long[points.length];
        for (int i = 0; i < points.length; i++) {
            mapped[i] = PackedPoint.pack((PackedPoint.getX(points[i]) - left) * scaleX,
                (PackedPoint.getY(points[i]) - top) * scaleY);
        }
        fragment.setTransform(null);
        fragment.setPoints(mapped, true);
    }
}

package com.belvovio.watermark.internal.core.imaging.vector.internal.paths;

import java.util.Iterator;

/**
 * Walks the left and right outlines of a widened stroke from the line's first point on; both
 * walks can remove the points they pass.
 */
public class PathIterators {
    private final Iterator<PathPoint> left;
    private final Iterator<PathPoint> right;

    public PathIterators(PathBuilder builder) {
        this.left = builder.leftOutline().getPoints().iterator();
        this.right = builder.rightOutline().getPoints().iterator();
    }

    public Iterator<PathPoint> leftIterator() {
        return left;
    }

    public Iterator<PathPoint> rightIterator() {
        return right;
    }
}

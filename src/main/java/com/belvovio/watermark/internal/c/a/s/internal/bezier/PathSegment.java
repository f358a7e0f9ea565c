package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * A piece of a Bezier path that starts where the previous piece ends.
 */
abstract class PathSegment {
    public abstract PathSegment copy();

    /**
     * Adds this piece to the builder, from lastPoint, and gives the point where it ends.
     */
    abstract Point2 addTo(PathBuilder builder, Point2 lastPoint);

    /**
     * @return A new segment that is a copy of this instance.
     */
    public abstract Object cloneT();
}

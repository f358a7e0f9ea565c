/*
 * Holds a segment array and a closed flag; segments are read by index from 0 to getCount() minus
 * one.
 */
package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths;

import com.belvovio.watermark.internal.shaded.vendor.graphics.core.rendering.PathSegment;

/**
 * A figure: a sequence of segments, open or closed.
 */
public class PathFigure {
    private final PathSegment[] segments;
    private final boolean closed;

    public PathFigure(PathSegment[] segments, boolean closed) {
        this.segments = segments;
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }

    public int getCount() {
        return segments.length;
    }

    /**
     * An index outside that range throws ArrayIndexOutOfBoundsException; the array is kept by
     * reference, not copied.
     */
    public PathSegment getSegment(int index) {
        return segments[index];
    }
}

/*
 * Walks a RectangleRegion's rectangles in array order, handing each segment request to the current
 * rectangle's own path iterator under the given transform, so the region comes out as one path of
 * rectangle subpaths. The index and segmentIterator fields move together: next advances the inner
 * iterator and, once it is exhausted, steps index and builds the following rectangle's iterator.
 */
package com.belvovio.watermark.internal.region;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Iterator of path formed by rectangular region.
 */
public final class RegionPathIterator implements PathIterator {
    private RectangleRegion region;
    private AffineTransform transform;
    private int index; // current rectangle index
    private PathIterator segmentIterator;

    /**
     * Create iterator of path formed by rectangular region.
     * @param region the region.
     * @param transform the transformation.
     */
    public RegionPathIterator(RectangleRegion region, AffineTransform transform) {
        this.region = region;
        this.transform = transform;

        // Here index is still 0; with no rectangles segmentIterator stays null, and isDone reports
        // true at once.
        if (index < this.region.rects.length) {
            segmentIterator = this.region.rects[index].getPathIterator(this.transform);
        }
    }

    @Override
    public int getWindingRule() {
        return PathIterator.WIND_NON_ZERO;
    }

    @Override
    public boolean isDone() {
        if (index >= region.rects.length) {
            return true;
        }
        if (!segmentIterator.isDone()) {
            return false;
        }
        if (index + 1 >= region.rects.length) {
            return true;
        }
        return false;
    }

    @Override
    public void next() {
        if (index >= region.rects.length) {
            return; // out of range
        }

        segmentIterator.next();
        // Moving on only after the inner iterator finishes keeps every segment of a rectangle
        // before the next one starts.
        if (segmentIterator.isDone()) {
            index++;
            if (index < region.rects.length) {
                segmentIterator = region.rects[index].getPathIterator(transform);
            }
        }
    }

    @Override
    public int currentSegment(float[] coords) {
        // Callers must check isDone first, since segmentIterator is null for an empty region.
        return segmentIterator.currentSegment(coords);
    }

    @Override
    public int currentSegment(double[] coords) {
        return segmentIterator.currentSegment(coords);
    }

}

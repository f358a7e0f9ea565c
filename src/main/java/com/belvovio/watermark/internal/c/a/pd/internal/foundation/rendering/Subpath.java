package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * A connected run of segments of a path, open or closed, with the winding rule it is filled by
 * (0 even-odd, 1 nonzero).
 */
public class Subpath {
    private final List<Segment> segments = new ArrayList<Segment>();
    private boolean closed;
    private int winding;

    public void add(Segment segment) {
        this.segments.add(segment);
    }

    public int getCount() {
        return this.segments.size();
    }

    public Segment get(int index) {
        return this.segments.get(index);
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }

    public int getWinding() {
        return this.winding;
    }

    public void setWinding(int value) {
        this.winding = value;
    }

    /** A copy with copies of the segments. */
    public Subpath deepCopy() {
        Subpath copy = new Subpath();
        for (Segment segment : this.segments) {
            copy.add(segment.deepCopy());
        }
        copy.closed = this.closed;
        copy.winding = this.winding;
        return copy;
    }

    public void transform(AffineTransform transform) {
        for (Segment segment : this.segments) {
            segment.transform(transform);
        }
    }
}

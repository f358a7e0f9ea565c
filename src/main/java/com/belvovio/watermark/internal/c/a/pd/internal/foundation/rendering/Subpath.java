package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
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

    /**
     * Makes the subpath the closed chain of cubic curves through the points: the first point,
     * then three points a curve (its control points and end), as 4 curves for 13 points; points
     * left over after the last whole curve are joined by lines.
     */
    public void setPoints(PageSize[] points) {
        this.segments.clear();
        int i = 0;
        for (; i + 3 < points.length; i += 3) {
            CurveParams curve = new CurveParams();
            curve.setStartPoint(points[i]);
            curve.setControlPoint1(points[i + 1]);
            curve.setControlPoint2(points[i + 2]);
            curve.setEndPoint(points[i + 3]);
            add(new CurveSegment(curve));
        }
        for (; i + 1 < points.length; i++) {
            add(new LineSegment(new float[]{points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY()}));
        }
        this.closed = true;
    }
}

package com.belvovio.watermark.internal.chart.layout.render.internal.arc;

import com.belvovio.watermark.internal.c.a.s.internal.segments.Segment;
import com.belvovio.watermark.internal.c.a.s.internal.segments.SegmentPath;

import java.util.ArrayList;
import java.util.List;

/**
 * An arc of the template's pen shape around the origin, from one offset point to another, the
 * shorter way round, as cubic Bezier segments of at most a quarter turn each (in the pen's
 * untransformed circle; control points at 4/3 tan(a/4) of the radius along the tangents). The
 * segments are kept in the template's counter-clockwise order: an arc swept clockwise holds them
 * last first and is reversed, to be walked from its last segment.
 */
public class Arc {
    private final SegmentPath segments = new SegmentPath();
    private final boolean reversed;

    public Arc(ArcTemplate template, float fromX, float fromY, float toX, float toY, boolean leftSide) {
        double[] from = {fromX, fromY};
        double[] to = {toX, toY};
        template.inverse.transform(from, 0, from, 0, 1);
        template.inverse.transform(to, 0, to, 0, 1);
        double r0 = Math.hypot(from[0], from[1]);
        double r1 = Math.hypot(to[0], to[1]);
        double a0 = Math.atan2(from[1], from[0]);
        double sweep = Math.atan2(from[0] * to[1] - from[1] * to[0], from[0] * to[0] + from[1] * to[1]);
        int count = Math.max(1, (int) Math.ceil(Math.abs(sweep) / (Math.PI / 2) - 1e-9));
        double step = sweep / count;
        double k = 4.0 / 3.0 * Math.tan(step / 4.0);
        List<Segment> pieces = new ArrayList<Segment>();
        for (int i = 0; i < count; i++) {
            double s = a0 + step * i;
            double e = s + step;
            double rs = r0 + (r1 - r0) * i / count;
            double re = r0 + (r1 - r0) * (i + 1) / count;
            double[] pts = {
                    rs * (Math.cos(s) - k * Math.sin(s)), rs * (Math.sin(s) + k * Math.cos(s)),
                    re * (Math.cos(e) + k * Math.sin(e)), re * (Math.sin(e) - k * Math.cos(e)),
                    re * Math.cos(e), re * Math.sin(e)};
            if (i == count - 1) {
                pts[4] = to[0];
                pts[5] = to[1];
            }
            template.transform.transform(pts, 0, pts, 0, 3);
            pieces.add(Segment.curveTo((float) pts[0], (float) pts[1], (float) pts[2], (float) pts[3], (float) pts[4], (float) pts[5]));
        }
        this.reversed = sweep < 0;
        if (reversed) {
            for (int i = pieces.size() - 1; i >= 0; i--) {
                segments.add(pieces.get(i));
            }
        } else {
            for (Segment piece : pieces) {
                segments.add(piece);
            }
        }
    }

    public boolean isReversed() {
        return reversed;
    }

    public SegmentPath getSegments() {
        return segments;
    }
}

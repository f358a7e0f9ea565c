/*
 * Wraps one CurveParams as a segment of a subpath; deepCopy clones the curve, and transform maps
 * its four points through an affine transform.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A cubic Bezier curve of a subpath.
 */
public class CurveSegment extends Segment {
    private final CurveParams curve;

    public CurveSegment(CurveParams curve) {
        this.curve = curve;
    }

    public CurveParams getCurve() {
        return this.curve;
    }

    @Override
    public Segment deepCopy() {
        return new CurveSegment((CurveParams) this.curve.clone());
    }

    @Override
    public void transform(AffineTransform transform) {
        // Each point is replaced by a new PageSize rather than changed in place, so a point this
        // curve shares with a neighbouring curve is not moved twice.
        this.curve.setStartPoint(transformed(transform, this.curve.getStartPoint()));
        this.curve.setControlPoint1(transformed(transform, this.curve.getControlPoint1()));
        this.curve.setControlPoint2(transformed(transform, this.curve.getControlPoint2()));
        this.curve.setEndPoint(transformed(transform, this.curve.getEndPoint()));
    }

    private static PageSize transformed(AffineTransform transform, PageSize point) {
        // Coordinates pass through Point2D.Float, so the transform works on float values.
        Point2D result = transform.transform(new Point2D.Float(point.getX(), point.getY()), null);
        return new PageSize(result.getX(), result.getY());
    }
}

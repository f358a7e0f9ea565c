package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;

/**
 * A cone or cylinder of an ACIS model (SAT "cone-surface" record): the ellipse of its base (centre,
 * normal, major axis, radius ratio), then the sine and cosine of its half angle (sine 0 for a
 * cylinder) and its scale.
 */
public class ConeSurfaceEntity extends EmbeddedList {
    /** The number of straight pieces a base ellipse is drawn with. */
    private static final int SEGMENTS = 64;

    /**
     * The base ellipse of the surface seen through the view transform, as a closed outline; the
     * shell gives no more than its faces.
     */
    public ShapeBuilder toShape(Matrix3D transform, ShapeTransform shell) {
        Vector3 center = vector(0);
        Vector3 major = vector(6);
        Vector3 minor = EllipseCurveEntity.minorAxis(vector(3), major, value(9, 1f));
        Vector3[] points = new Vector3[SEGMENTS + 1];
        for (int i = 0; i <= SEGMENTS; i++) {
            double t = 2 * Math.PI * i / SEGMENTS;
            float c = (float) Math.cos(t);
            float s = (float) Math.sin(t);
            points[i] = new Vector3(center.getX() + major.getX() * c + minor.getX() * s,
                    center.getY() + major.getY() * c + minor.getY() * s,
                    center.getZ() + major.getZ() * c + minor.getZ() * s, 1f);
        }
        ShapeBuilder builder = new ShapeBuilder();
        builder.addShape(PlaneSurfaceEntity.transformShape(transform, points));
        return builder;
    }
}

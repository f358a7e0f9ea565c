package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;

/**
 * An ellipse of an ACIS model (SAT "ellipse-curve" record): its centre, its normal, its major axis
 * (the vector from the centre to the point of parameter 0) and the ratio of its minor to its major
 * radius. A circle has ratio 1.
 */
public class EllipseCurveEntity extends EmbeddedList {

    /**
     * The point of parameter t (radians): centre + major cos t + ratio (n x major) sin t, n the
     * unit normal.
     */
    public Vector3 pointAt(double t) {
        Vector3 center = vector(0);
        Vector3 minor = minorAxis(vector(3), vector(6), value(9, 1f));
        Vector3 major = vector(6);
        float c = (float) Math.cos(t);
        float s = (float) Math.sin(t);
        return new Vector3(center.getX() + major.getX() * c + minor.getX() * s,
                center.getY() + major.getY() * c + minor.getY() * s,
                center.getZ() + major.getZ() * c + minor.getZ() * s, 1f);
    }

    /** The minor axis: the normal (made unit) across the major axis, times the ratio. */
    static Vector3 minorAxis(Vector3 normal, Vector3 major, float ratio) {
        double length = Math.sqrt(normal.getX() * normal.getX() + normal.getY() * normal.getY() + normal.getZ() * normal.getZ());
        if (length == 0) {
            return new Vector3(0, 0, 0, 1f);
        }
        float nx = (float) (normal.getX() / length);
        float ny = (float) (normal.getY() / length);
        float nz = (float) (normal.getZ() / length);
        return new Vector3((ny * major.getZ() - nz * major.getY()) * ratio,
                (nz * major.getX() - nx * major.getZ()) * ratio,
                (nx * major.getY() - ny * major.getX()) * ratio, 1f);
    }
}

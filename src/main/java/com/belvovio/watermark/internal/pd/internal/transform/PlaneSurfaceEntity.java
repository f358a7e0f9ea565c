package com.belvovio.watermark.internal.pd.internal.transform;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeGroup;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Matrix3D;
import com.belvovio.watermark.internal.core.formats.pd.internal.math3d.Vector3;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A plane of an ACIS model (SAT "plane-surface" record): its root point, its normal and the
 * direction of its u parameter; or a plane made through given points, which then are its outline.
 */
public class PlaneSurfaceEntity extends EmbeddedList {
    private Vector3[] outline = new Vector3[0];

    /** The root point of the plane. */
    public Vector3 getRoot() {
        return vector(0);
    }

    /**
     * The plane through the points, in their order: its root the first point, its normal by
     * Newell's method; the points are its outline.
     */
    public static PlaneSurfaceEntity fromPoints(Vector3[] points) {
        PlaneSurfaceEntity plane = new PlaneSurfaceEntity();
        plane.setTypeName("PlaneSurfaceEntity");
        float nx = 0;
        float ny = 0;
        float nz = 0;
        for (int i = 0; i < points.length; i++) {
            Vector3 a = points[i];
            Vector3 b = points[(i + 1) % points.length];
            nx += (a.getY() - b.getY()) * (a.getZ() + b.getZ());
            ny += (a.getZ() - b.getZ()) * (a.getX() + b.getX());
            nz += (a.getX() - b.getX()) * (a.getY() + b.getY());
        }
        GenericList<Float> values = new GenericList<Float>();
        Vector3 root = points.length > 0 ? points[0] : new Vector3(0, 0, 0, 1f);
        for (float v : new float[]{root.getX(), root.getY(), root.getZ(), nx, ny, nz}) {
            values.addItem(v);
        }
        plane.fromValues(new GenericList<Integer>(), values, null);
        plane.outline = points.clone();
        return plane;
    }

    /** The outline of the plane (the points it was made through), in model space. */
    public Vector3[] toShape() {
        return outline.clone();
    }

    /**
     * The outline seen through the view transform: each point transformed, its x and y the
     * points of a shape.
     */
    public static ShapeItem transformShape(Matrix3D transform, Vector3[] outline) {
        ShapeGroup shape = new ShapeGroup();
        for (Vector3 point : outline) {
            Vector3 p = point.copy();
            p.transform(transform);
            shape.getItems().addItem(new PageSize(p.getX(), p.getY()));
        }
        return shape;
    }

    /**
     * The (u, v) parameters of a point of the model's XY plane (root at the origin, normal along
     * z, u along x), as a new point: the plane a surface is drawn on once it is turned to face
     * the viewer.
     */
    public static PageSize mapPoint(PageSize point) {
        return new PageSize(point.getX(), point.getY());
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;

/**
 * A lightweight polyline (DXF reference, "LWPOLYLINE", subclass AcDbPolyline): its vertices (group
 * codes 10, 20 each, in order); the start point is its first vertex, the vertices after it the
 * further values of codes 10 and 20.
 */
public class CadPolylineEntity extends CadGraphicalEntity {
    private final Point3D startPoint = Point3D.of(10, 20, 30);

    public CadPolylineEntity() {
        startPoint.register("AcDbPolyline", this);
        setTypeCode(EntityType.LWPOLYLINE);
    }

    /** The first vertex. */
    public Point3D getStartPoint() {
        return startPoint;
    }
}

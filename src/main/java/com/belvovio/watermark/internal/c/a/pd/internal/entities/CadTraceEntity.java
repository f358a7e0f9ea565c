package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities.TraceEntity;

/**
 * A trace (DXF reference, "TRACE"), read by its ends: the first corner (group codes 10, 20, 30)
 * starts it and the fourth (13, 23, 33) ends it.
 */
public class CadTraceEntity extends TraceEntity {
    public Point3D getStartPoint() {
        return getFirstPoint();
    }

    public Point3D getEndPoint() {
        return getFourthPoint();
    }
}

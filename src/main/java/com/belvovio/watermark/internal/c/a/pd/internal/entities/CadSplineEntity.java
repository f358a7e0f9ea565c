package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A spline (DXF reference, "SPLINE", subclass AcDbSpline): its groups as read; its first point is
 * its first control point (group codes 10, 20).
 */
public class CadSplineEntity extends CadGraphicalEntity {
    public CadSplineEntity() {
        setTypeCode(EntityType.SPLINE);
    }
}

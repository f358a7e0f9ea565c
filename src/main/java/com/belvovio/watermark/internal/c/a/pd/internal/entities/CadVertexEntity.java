package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A vertex of an old-style polyline (DXF reference, "VERTEX", subclasses AcDbVertex and
 * AcDb2dVertex or AcDb3dPolylineVertex): its location (group codes 10, 20, 30), bulge (42) and
 * flags (70), kept as read (no value is registered before, as the subclass holding them differs).
 */
public class CadVertexEntity extends CadGraphicalEntity {
    public CadVertexEntity() {
        setTypeCode(EntityType.VERTEX);
    }

    /** The location's x (group code 10); 0 where none is given. */
    public double getX() {
        return getDouble(10);
    }

    /** The location's y (group code 20); 0 where none is given. */
    public double getY() {
        return getDouble(20);
    }

    /** The bulge of the segment to the next vertex (group code 42); 0 where none is given. */
    public double getBulge() {
        return getDouble(42);
    }
}

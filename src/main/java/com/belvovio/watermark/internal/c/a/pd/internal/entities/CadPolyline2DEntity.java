package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * An old-style polyline (DXF reference, "POLYLINE"): its flags (group code 70: 1 closed, 16 a 3D
 * mesh, 64 a polyface mesh) and groups as read; its vertices are the VERTEX entities after it, up
 * to SEQEND (the reader makes them its children where they name it as their owner).
 */
public class CadPolyline2DEntity extends CadGraphicalEntity {
    public CadPolyline2DEntity() {
        setTypeCode(EntityType.POLYLINE);
    }
}

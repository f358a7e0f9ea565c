package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A leader (DXF reference, "LEADER", subclass AcDbLeader): its groups as read; its first point is
 * its first vertex (group codes 10, 20).
 */
public class CadLeaderEntity extends CadGraphicalEntity {
    public CadLeaderEntity() {
        setTypeCode(EntityType.LEADER);
    }
}

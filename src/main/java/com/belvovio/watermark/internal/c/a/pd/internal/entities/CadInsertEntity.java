package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A block reference (DXF reference, "INSERT", subclass AcDbBlockReference): the block's name
 * (group code 2), its insertion point (10, 20, 30), scale factors (41, 42, 43; 1 where absent)
 * and rotation in degrees (50), kept as read (no value is registered before, so the groups stay
 * in the file's order).
 */
public class CadInsertEntity extends CadGraphicalEntity {
    public CadInsertEntity() {
        setTypeCode(EntityType.INSERT);
    }

    /** The insertion point's x (group code 10); 0 where none is given. */
    public double getX() {
        return getDouble(10);
    }

    /** The insertion point's y (group code 20); 0 where none is given. */
    public double getY() {
        return getDouble(20);
    }

    /** The name of the block referred to (group code 2); null where none is given. */
    public String getBlockName() {
        return getText(2);
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A group of entities, held as its children.
 */
public class CadGroup extends CadGraphicalEntity {
    /** A group: 29 in the numbering of getEntityType. */
    @Override
    public int getEntityType() {
        return 29;
    }
}

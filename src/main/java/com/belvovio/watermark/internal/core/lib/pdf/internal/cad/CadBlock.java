package com.belvovio.watermark.internal.core.lib.pdf.internal.cad;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * The block of a layout, read for its entities.
 */
public class CadBlock {
    private final com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock block;

    public CadBlock(com.belvovio.watermark.internal.c.a.pd.internal.cadobjects.CadBlock block) {
        this.block = block;
    }

    /** The block's entities, in order. */
    public CadGraphicalEntity[] getEntities() {
        return this.block.getEntities().toArray(new CadGraphicalEntity[0]);
    }

    /** Whether the block holds no entities. */
    public boolean lacksResources() {
        return this.block.getEntities() == null || this.block.getEntities().isEmpty();
    }

    /** The block's entities (as getEntities). */
    public CadGraphicalEntity[] getDict() {
        return getEntities();
    }
}

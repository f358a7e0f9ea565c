package com.belvovio.watermark.internal.c.a.pd.internal.records;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A block record of a DXF file (DXF reference, "BLOCK_RECORD"): a block's name and settings.
 */
public class BlockRecord extends CadModelerBase {

    /** The name (group code 2). */
    public String getName() {
        return getText(2);
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.records;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A line type of a DXF file (DXF reference, "LTYPE"): its name, description and dash pattern.
 */
public class LineTypeRecord extends CadModelerBase {

    /** The name (group code 2). */
    public String getName() {
        return getText(2);
    }
}

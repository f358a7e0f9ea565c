package com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A layer of a DXF file (DXF reference, "LAYER"): its name, colour, line type and flags.
 */
public class FontSpec extends CadModelerBase {

    /** The name (group code 2). */
    public String getName() {
        return getText(2);
    }

    /** The colour number (group code 62; negative where the layer is off). */
    public short getColorIndex() {
        return getShort(62);
    }
}

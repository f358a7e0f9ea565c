package com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A text style of a DXF file (DXF reference, "STYLE"): its name, font file and text settings.
 */
public class FontFace extends CadModelerBase {

    /** The name (group code 2). */
    public String getName() {
        return getText(2);
    }
}

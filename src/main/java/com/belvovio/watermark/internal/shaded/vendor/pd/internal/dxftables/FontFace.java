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

    /** The primary font file name (group code 3); null where none. */
    public String getFontFile() {
        return getText(3);
    }

    /** The width factor (group code 41); 0 where not given. */
    public double getHeightScale() {
        return getDouble(41);
    }

    /** The width factor of the style's letters (group 41); 1 where none is given. */
    public double getWidthFactor() {
        return getText(41) == null ? 1 : getDouble(41);
    }
}

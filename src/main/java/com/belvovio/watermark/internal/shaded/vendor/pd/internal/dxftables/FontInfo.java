package com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A dimension style of a DXF file (DXF reference, "DIMSTYLE"): its name and its dimension variables.
 */
public class FontInfo extends CadModelerBase {

    /** The name (group code 2). */
    public String getName() {
        return getText(2);
    }

    /** The unit format of linear dimensions (DIMLUNIT, group code 277); 0 where not given. */
    public short getUnitFormat() {
        return getShort(277);
    }

    /** The unit format of angular dimensions (DIMAUNIT, group code 275); 0 where not given. */
    public short getAngularFormat() {
        return getShort(275);
    }

    /** The decimal places of linear dimensions (DIMDEC, group code 271); 0 where not given. */
    public short getDecimalPlaces() {
        return getShort(271);
    }
}

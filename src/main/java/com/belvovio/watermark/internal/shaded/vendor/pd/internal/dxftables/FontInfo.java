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

    /** The text height (DIMTXT, group code 140); 0 where not given. */
    public double getTextHeight() {
        return getDouble(140);
    }

    /** Whether text is drawn between the extension lines even when placed outside (DIMTOFL, group code 172). */
    public short getFlag() {
        return getShort(172);
    }

    /** The decimal places of angular dimensions (DIMADEC, group code 179); 0 where not given. */
    public short getAngularPrecision() {
        return getShort(179);
    }

    /** The text style of the dimension text (DIMTXSTY, group code 340, its handle); null where none. */
    public String getFontName() {
        return getText(340);
    }
}

package com.belvovio.watermark.internal.core.lib.pdf.internal.cad;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;

/**
 * A layout of a drawing (DXF reference, OBJECTS section, LAYOUT; object type 16): its name
 * ("Model" for model space) and the handle of the block record of its block.
 */
public class CadModelEntry extends CadModelerBase {
    public CadModelEntry() {
        setTypeCode(16);
    }

    /** The layout's name (group code 1 of AcDbLayout); null where it has none. */
    public String getName() {
        return layoutText(1);
    }

    /**
     * The handle of the block record of the layout's block (group code 330 of AcDbLayout); null
     * where it has none.
     */
    public String getModelName() {
        return layoutText(330);
    }

    private String layoutText(int code) {
        for (DxfValue value : getValues("AcDbLayout")) {
            if (value.getGroupCode() == code) {
                return value.toDxfText();
            }
        }
        return null;
    }
}

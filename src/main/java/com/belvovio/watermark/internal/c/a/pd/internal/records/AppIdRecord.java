package com.belvovio.watermark.internal.c.a.pd.internal.records;

import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;

/**
 * A registered application of a DXF file (DXF reference, "APPID"): the name its extended data is
 * filed under (group code 2).
 */
public class AppIdRecord extends CadModelerBase {

    /** The name (group code 2). */
    public String getName() {
        return getText(2);
    }

    /** Whether the record names an application. */
    public boolean isValid() {
        String name = getName();
        return name != null && !name.isEmpty();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.entities;

import com.belvovio.watermark.internal.c.a.pd.internal.enums.EntityType;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;

/**
 * A viewport of a paper-space layout (DXF reference, "VIEWPORT"): its centre on the paper (group
 * codes 10, 20), width and height on the paper (40, 41), status (68: 0 off), number (69: 1 the
 * layout's own paper viewport), the centre of the view in the model (12, 22) and the height of
 * the view in the model (45); kept as read.
 */
public class CadViewportEntity extends CadGraphicalEntity {
    public CadViewportEntity() {
        setTypeCode(EntityType.VIEWPORT);
    }

    /** The viewport's number (group code 69); 1 is the paper space's own. */
    public int getNumber() {
        return (int) getDouble(69);
    }
}

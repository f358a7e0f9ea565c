package com.belvovio.watermark.internal.c.a.pd.internal.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A DXF object drawn on a layout: an entity of the ENTITIES or BLOCKS section.
 */
public abstract class CadGraphicalEntity extends CadModelerBase {
    private final List<CadGraphicalEntity> children = new ArrayList<CadGraphicalEntity>();

    /** The handle of the object that owns the entity (group code 330); null where none is given. */
    public String getParentHandle() {
        return getText(330);
    }

    /** The entities the entity holds (such as the attributes of an insert, the vertices of a polyline). */
    public List<CadGraphicalEntity> getChildren() {
        return children;
    }
}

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

    /**
     * The kind of the entity as the bounds of a drawing's entities read it: 1 3DFACE, 4 CIRCLE, 8
     * POINT, 14 ELLIPSE, 19 HATCH, 28 LINE, 29 a group, 30 LWPOLYLINE, 40 SOLID, 45 SPLINE and
     * LEADER, 48 TRACE, 49 DIMENSION, 50 ARC; 0 for another.
     */
    public int getEntityType() {
        switch (getTypeCode()) {
            case 1:
                return 1;
            case 7:
                return 4;
            case 24:
                return 8;
            case 9:
                return 14;
            case 10:
                return 19;
            case 16:
                return 28;
            case 17:
                return 30;
            case 31:
                return 40;
            case 32:
            case 14:
                return 45;
            case 51:
                return 48;
            case 8:
                return 49;
            case 3:
                return 50;
            default:
                return 0;
        }
    }

    /** The entity's visibility (group code 60): 0 visible, 1 invisible; 0 where absent. */
    public int getVisibility() {
        return intText(60);
    }

    /** The space the entity is in (group code 67): 0 model space, 1 paper space; 0 where absent. */
    public int getLayer() {
        return intText(67);
    }

    private int intText(int code) {
        String text = getText(code);
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The line weight (group 370) in hundredths of a millimetre; -1 (by layer) where none is given. */
    public int getLineWeight() {
        return getText(370) == null ? -1 : getShort(370);
    }

    /** The entity's name: its handle (group 5), by which other objects refer to it. */
    public String getName() {
        return getHandle();
    }
}

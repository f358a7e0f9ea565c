package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * An ARC or CIRCLE entity of a drawing (DXF reference): centre (10/20), radius (40), start and
 * end angles in degrees (50, 51; a circle runs all round), and its outline's line type (6),
 * line type scale (48), line weight (370), colour number (62) and layer (8).
 */
public class TextElement extends CadGraphicalEntity {
    public Vector2 getCenter() {
        return Vector2.read(this, 10, 20);
    }

    public double getRadius() {
        return getDouble(40);
    }

    /** Whether the entity is an arc (it has a start or end angle), not a whole circle. */
    public boolean isArc() {
        return getText(50) != null || getText(51) != null;
    }

    public double getStartAngle() {
        return getDouble(50);
    }

    public double getEndAngle() {
        return getDouble(51);
    }

    /** The line type's name (BYLAYER where none is given). */
    public String getTransform() {
        String name = getText(6);
        return name == null ? "BYLAYER" : name;
    }

    /** The line type scale (1 where none is given). */
    public double getPivot() {
        return getText(48) == null ? 1 : getDouble(48);
    }

    /** The colour number (256 by layer where none is given). */
    public int getFillMode() {
        return getText(62) == null ? 256 : getShort(62);
    }

    /** The layer's name. */
    public String getColorIndex() {
        String layer = getText(8);
        return layer == null ? "0" : layer;
    }

}

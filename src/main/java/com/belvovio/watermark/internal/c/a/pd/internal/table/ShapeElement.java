package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * An XLINE or RAY entity of a drawing (DXF reference): a line through its first point (10/20/30)
 * along its direction vector (11/21/31), with its outline's line type (6), line type scale (48),
 * line weight (370), colour number (62) and layer (8).
 */
public class ShapeElement extends CadGraphicalEntity {
    /** The first point. */
    public Point3D getStart() {
        return point(10, 20, 30);
    }

    /** The direction vector. */
    public Point3D getEnd() {
        return point(11, 21, 31);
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


    private Point3D point(int x, int y, int z) {
        Point3D point = Point3D.of(x, y, z);
        point.setValues(getDouble(x), getDouble(y), getDouble(z));
        return point;
    }
}

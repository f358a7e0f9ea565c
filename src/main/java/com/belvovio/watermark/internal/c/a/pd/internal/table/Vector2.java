package com.belvovio.watermark.internal.c.a.pd.internal.table;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * A two-dimensional point of a DXF object: two double values whose group codes are those of its X
 * and Y (such as 10 and 20).
 */
public class Vector2 {
    private final DoubleProperty x;
    private final DoubleProperty y;

    private Vector2(int xCode, int yCode) {
        x = new DoubleProperty(xCode);
        y = new DoubleProperty(yCode);
    }

    public static Vector2 fromCodes(int xCode, int yCode) {
        return new Vector2(xCode, yCode);
    }

    /**
     * Registers both coordinates with owner under the subclass marker.
     */
    public void bindTo(String subclassMarker, CadModelerBase owner) {
        owner.register(subclassMarker, x);
        owner.register(subclassMarker, y);
    }

    public double getX() {
        return x.getValue();
    }

    public double getY() {
        return y.getValue();
    }

    public void setValues(double xValue, double yValue) {
        x.setValue(xValue);
        y.setValue(yValue);
    }

    public void setX(double value) {
        x.setValue(value);
    }

    public void setY(double value) {
        y.setValue(value);
    }

    /** The entity's first point: its first values of group codes 10 and 20 (0 where absent). */
    public static Vector2 fromEntity(CadModelerBase entity) {
        Vector2 vector = new Vector2(10, 20);
        vector.setValues(parse(entity.getText(10)), parse(entity.getText(20)));
        return vector;
    }

    private static double parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The point as a page point (x, y). */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize toPageSize() {
        return new com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize(getX(), getY());
    }

    /** The point of the entity's values of the two group codes (0 where absent). */
    static Vector2 read(CadModelerBase entity, int xCode, int yCode) {
        Vector2 vector = new Vector2(xCode, yCode);
        vector.setValues(parse(entity.getText(xCode)), parse(entity.getText(yCode)));
        return vector;
    }
}

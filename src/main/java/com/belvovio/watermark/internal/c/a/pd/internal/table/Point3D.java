package com.belvovio.watermark.internal.c.a.pd.internal.table;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

/**
 * A point of a DXF object: three double values whose group codes are those of its X, Y and Z
 * (such as 10, 20 and 30).
 */
public class Point3D {
    private final DoubleProperty x;
    private final DoubleProperty y;
    private final DoubleProperty z;

    private Point3D(int xCode, int yCode, int zCode) {
        x = new DoubleProperty(xCode);
        y = new DoubleProperty(yCode);
        z = new DoubleProperty(zCode);
    }

    public static Point3D of(int xCode, int yCode, int zCode) {
        return new Point3D(xCode, yCode, zCode);
    }

    /** The same as of. */
    public static Point3D fromCodes(int xCode, int yCode, int zCode) {
        return of(xCode, yCode, zCode);
    }

    /**
     * Registers the three coordinates with owner under the subclass marker.
     */
    public void register(String subclassMarker, CadModelerBase owner) {
        owner.register(subclassMarker, x);
        owner.register(subclassMarker, y);
        owner.register(subclassMarker, z);
    }

    /** The same as register. */
    public void bindTo(String subclassMarker, CadModelerBase owner) {
        register(subclassMarker, owner);
    }

    public double getX() {
        return x.getValue();
    }

    public double getY() {
        return y.getValue();
    }

    public double getZ() {
        return z.getValue();
    }

    public void setValues(double xValue, double yValue, double zValue) {
        x.setValue(xValue);
        y.setValue(yValue);
        z.setValue(zValue);
    }

    public void setX(double value) {
        x.setValue(value);
    }

    public void setY(double value) {
        y.setValue(value);
    }

    public void setZ(double value) {
        z.setValue(value);
    }
}

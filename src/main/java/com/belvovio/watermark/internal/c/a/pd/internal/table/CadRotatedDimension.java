/*
 * Holds three definition points of a rotated dimension on top of the base dimension data; each
 * point is null until set, and setters store it unchecked.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A dimension entity of the AcDbRotatedDimension subclass, with the definition points its type uses.
 */
public class CadRotatedDimension extends CadDimensionBase {
    /**
     * Points are kept as given, so the caller and this dimension share the same Point3D.
     */
    private Point3D firstPoint;
    private Point3D secondPoint;
    private Point3D thirdPoint;

    public Point3D getFirstPoint() {
        return firstPoint;
    }

    public void setFirstPoint(Point3D value) {
        firstPoint = value;
    }

    public Point3D getSecondPoint() {
        return secondPoint;
    }

    public void setSecondPoint(Point3D value) {
        secondPoint = value;
    }

    public Point3D getThirdPoint() {
        return thirdPoint;
    }

    public void setThirdPoint(Point3D value) {
        thirdPoint = value;
    }
}

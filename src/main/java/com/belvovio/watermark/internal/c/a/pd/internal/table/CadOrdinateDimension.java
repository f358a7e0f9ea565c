package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A dimension entity of the AcDbOrdinateDimension subclass, with the definition points its type uses.
 */
public class CadOrdinateDimension extends CadDimensionBase {
    private Point3D secondPoint;
    private Point3D thirdPoint;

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

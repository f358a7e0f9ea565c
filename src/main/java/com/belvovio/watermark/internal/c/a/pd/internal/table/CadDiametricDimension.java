package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * A dimension entity of the AcDbDiametricDimension subclass, with the definition points its type uses.
 */
public class CadDiametricDimension extends CadDimensionBase {
    private Point3D fourthPoint;

    public Point3D getFourthPoint() {
        return fourthPoint;
    }

    public void setFourthPoint(Point3D value) {
        fourthPoint = value;
    }
}

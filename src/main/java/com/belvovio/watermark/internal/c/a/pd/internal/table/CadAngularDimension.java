/*
 * Holds the second to fifth definition points of an angular dimension, beside the flags and type
 * its base keeps; the two-line and three-point forms share this one class.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.table;

/**
 * An angular dimension entity (the AcDb2LineAngularDimension and AcDb3PointAngularDimension
 * subclasses), with the definition points its type uses.
 */
public class CadAngularDimension extends CadDimensionBase {
    /**
     * Each point is null until set; a setter stores the given Point3D itself, so the caller and
     * this entity share it.
     */
    private Point3D secondPoint;
    private Point3D thirdPoint;
    private Point3D fourthPoint;
    private Point3D fifthPoint;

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

    public Point3D getFourthPoint() {
        return fourthPoint;
    }

    public void setFourthPoint(Point3D value) {
        fourthPoint = value;
    }

    public Point3D getFifthPoint() {
        return fifthPoint;
    }

    public void setFifthPoint(Point3D value) {
        fifthPoint = value;
    }
}

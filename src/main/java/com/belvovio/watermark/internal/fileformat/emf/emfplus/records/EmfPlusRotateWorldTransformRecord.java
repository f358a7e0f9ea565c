package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusRotateWorldTransform (MS-EMFPLUS 2.3.9.5): the angle in degrees.
 */
public class EmfPlusRotateWorldTransformRecord extends EmfPlusRecord {
    private float angle;

    public EmfPlusRotateWorldTransformRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The A flag (bit 13): the transform is applied after the world transform. */
    public boolean isPostMultiplied() {
        return isFlagSet(13);
    }

    public float getAngle() {
        return this.angle;
    }

    public void setAngle(float value) {
        this.angle = value;
    }
}

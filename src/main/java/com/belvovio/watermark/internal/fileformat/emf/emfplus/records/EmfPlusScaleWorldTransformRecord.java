package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusScaleWorldTransform (MS-EMFPLUS 2.3.9.6): the horizontal and vertical scale factors.
 */
public class EmfPlusScaleWorldTransformRecord extends EmfPlusRecord {
    private float sx;
    private float sy;

    public EmfPlusScaleWorldTransformRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The A flag (bit 13): the transform is applied after the world transform. */
    public boolean isPostMultiplied() {
        return isFlagSet(13);
    }

    public float getSx() {
        return this.sx;
    }

    public void setSx(float value) {
        this.sx = value;
    }

    public float getSy() {
        return this.sy;
    }

    public void setSy(float value) {
        this.sy = value;
    }
}

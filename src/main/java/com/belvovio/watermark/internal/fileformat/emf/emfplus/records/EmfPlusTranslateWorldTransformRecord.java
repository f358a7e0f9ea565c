package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusTranslateWorldTransform (MS-EMFPLUS 2.3.9.7): the horizontal and vertical translation.
 */
public class EmfPlusTranslateWorldTransformRecord extends EmfPlusRecord {
    private float dx;
    private float dy;

    public EmfPlusTranslateWorldTransformRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The A flag (bit 13): the transform is applied after the world transform. */
    public boolean isPostMultiplied() {
        return isFlagSet(13);
    }

    public float getDx() {
        return this.dx;
    }

    public void setDx(float value) {
        this.dx = value;
    }

    public float getDy() {
        return this.dy;
    }

    public void setDy(float value) {
        this.dy = value;
    }
}

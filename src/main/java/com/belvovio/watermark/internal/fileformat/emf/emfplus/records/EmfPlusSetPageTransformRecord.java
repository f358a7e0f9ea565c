package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusSetPageTransform (MS-EMFPLUS 2.3.9.3): the page scale; the page unit is in the low
 * byte of the flags.
 */
public class EmfPlusSetPageTransformRecord extends EmfPlusRecord {
    private float pageScale;

    public EmfPlusSetPageTransformRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getPageUnit() {
        return getFlags() & 0xFF;
    }

    public float getPageScale() {
        return this.pageScale;
    }

    public void setPageScale(float value) {
        this.pageScale = value;
    }
}

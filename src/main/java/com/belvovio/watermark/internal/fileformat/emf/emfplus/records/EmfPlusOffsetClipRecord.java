/*
 * Stores the two offsets of an offset-clip record as floats; both read 0 until their setters run.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

/**
 * EmfPlusOffsetClip (MS-EMFPLUS 2.3.1.3): the horizontal and vertical offset of the clipping
 * region.
 */
public class EmfPlusOffsetClipRecord extends EmfPlusRecord {
    private float dx;
    private float dy;

    /**
     * Copies type, flags, size and data size from the generic record; the offsets are not read
     * here.
     */
    public EmfPlusOffsetClipRecord(EmfPlusRecord source) {
        super(source);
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

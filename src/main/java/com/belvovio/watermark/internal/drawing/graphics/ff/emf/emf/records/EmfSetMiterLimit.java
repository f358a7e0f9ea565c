/*
 * Carries the miter limit of one EMR_SETMITERLIMIT record as an int. The constructor without
 * arguments fixes type 58.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETMITERLIMIT (MS-EMF 2.3.11.21: the miter limit), record type 58.
 */
public class EmfSetMiterLimit extends EmfRecord {
    /** The limit. */
    private int miterLimit;

    public EmfSetMiterLimit() {
        setType(58);
    }

    public EmfSetMiterLimit(EmfRecord source) {
        super(source);
    }

    public int getMiterLimit() {
        return miterLimit;
    }

    /**
     * Stores the value as given; zero and negative values are not rejected.
     */
    public void setMiterLimit(int value) {
        miterLimit = value;
    }
}

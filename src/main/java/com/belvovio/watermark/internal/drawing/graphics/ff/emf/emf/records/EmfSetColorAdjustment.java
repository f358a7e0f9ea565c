/*
 * Carries the colour adjustment of one EMR_SETCOLORADJUSTMENT record as a single ColorAdjustment
 * object. The constructor without arguments fixes type 23.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETCOLORADJUSTMENT (MS-EMF 2.3.11.13: the colour adjustment of stretched bitmaps), record type 23.
 */
public class EmfSetColorAdjustment extends EmfRecord {
    /** The adjustment. */
    private com.belvovio.watermark.internal.util.ColorAdjustment colorAdjustment;

    public EmfSetColorAdjustment() {
        setType(23);
    }

    public EmfSetColorAdjustment(EmfRecord source) {
        super(source);
    }

    /**
     * Returns the held object itself, which is null until setColorAdjustment runs, so any change
     * made through it changes this record.
     */
    public com.belvovio.watermark.internal.util.ColorAdjustment getColorAdjustment() {
        return colorAdjustment;
    }

    public void setColorAdjustment(com.belvovio.watermark.internal.util.ColorAdjustment value) {
        colorAdjustment = value;
    }
}

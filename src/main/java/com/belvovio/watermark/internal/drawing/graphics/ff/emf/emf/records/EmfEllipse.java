/*
 * Holds an EMR_ELLIPSE record as its bounding RectL, which stays null until setBox is called.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_ELLIPSE (MS-EMF 2.3.5.5: an ellipse), record type 42.
 */
public class EmfEllipse extends EmfRecord {
    /** The bounding box. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL box;

    public EmfEllipse() {
        setType(42);
    }

    /**
     * This constructor itself sets no box, so the field is still null afterwards and must be set
     * before getBox is relied on.
     */
    public EmfEllipse(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL getBox() {
        return box;
    }

    public void setBox(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL value) {
        box = value;
    }
}

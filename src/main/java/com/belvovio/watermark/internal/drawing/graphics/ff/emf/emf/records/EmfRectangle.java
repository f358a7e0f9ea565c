/*
 * Carries the bounding box of one EMR_RECTANGLE record in a single RectL field. The constructor
 * without arguments fixes type 43.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_RECTANGLE (MS-EMF 2.3.5.34: a rectangle), record type 43.
 */
public class EmfRectangle extends EmfRecord {
    /** The rectangle. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL box;

    public EmfRectangle() {
        setType(43);
    }

    public EmfRectangle(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL getBox() {
        return box;
    }

    /**
     * Keeps the given RectL object itself, not a copy, so any later change to that object shows in
     * this record; it is null until set.
     */
    public void setBox(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL value) {
        box = value;
    }
}

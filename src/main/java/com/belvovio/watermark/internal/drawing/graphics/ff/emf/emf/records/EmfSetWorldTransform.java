/*
 * Holds the world transform of a set-world-transform record as an XForm reference; the setter
 * keeps the given object itself and the getter returns that same object, so later changes to it
 * show in the record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETWORLDTRANSFORM (MS-EMF 2.3.12.2: sets the world transform), record type 35.
 */
public class EmfSetWorldTransform extends EmfRecord {
    /** The transform. */
    private com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm xform;

    /**
     * Stamps type 35; the transform stays null until set.
     */
    public EmfSetWorldTransform() {
        setType(35);
    }

    public EmfSetWorldTransform(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm getXform() {
        return xform;
    }

    public void setXform(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.XForm value) {
        xform = value;
    }
}

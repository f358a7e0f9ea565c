/*
 * Holds the viewport origin of a set-viewport-origin record as a PointL reference; the setter
 * keeps the given object itself and the getter returns that same object, so changes made to it
 * later show in the record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETVIEWPORTORGEX (MS-EMF 2.3.11.29: the viewport origin), record type 12.
 */
public class EmfSetViewportOrgEx extends EmfRecord {
    /** The origin. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL origin;

    /**
     * Stamps type 12; the origin stays null until set.
     */
    public EmfSetViewportOrgEx() {
        setType(12);
    }

    public EmfSetViewportOrgEx(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getOrigin() {
        return origin;
    }

    public void setOrigin(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        origin = value;
    }
}

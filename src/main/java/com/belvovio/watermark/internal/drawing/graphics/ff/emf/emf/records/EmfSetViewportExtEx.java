/*
 * Holds the viewport extent of a set-viewport-extent record as a SizeL reference; the setter keeps
 * the given object itself and the getter hands that same object back, so later changes to it show
 * through the record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETVIEWPORTEXTEX (MS-EMF 2.3.11.28: the viewport extent), record type 11.
 */
public class EmfSetViewportExtEx extends EmfRecord {
    /** The extent. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL extent;

    /**
     * Stamps type 11; the extent stays null until set.
     */
    public EmfSetViewportExtEx() {
        setType(11);
    }

    public EmfSetViewportExtEx(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL getExtent() {
        return extent;
    }

    public void setExtent(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL value) {
        extent = value;
    }
}

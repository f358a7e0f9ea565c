/*
 * Holds the window extent of a set-window-extent record as a SizeL reference; the setter keeps the
 * given object itself and the getter returns that same object, so later changes to it show in the
 * record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETWINDOWEXTEX (MS-EMF 2.3.11.30: the window extent), record type 9.
 */
public class EmfSetWindowExtEx extends EmfRecord {
    /** The extent. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL extent;

    /**
     * Stamps type 9; the extent stays null until set.
     */
    public EmfSetWindowExtEx() {
        setType(9);
    }

    public EmfSetWindowExtEx(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL getExtent() {
        return extent;
    }

    public void setExtent(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.SizeL value) {
        extent = value;
    }
}

/*
 * Holds the window origin of a set-window-origin record as a PointL reference; the setter keeps
 * the given object itself and the getter returns that same object, so changes made to it later
 * show in the record.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_SETWINDOWORGEX (MS-EMF 2.3.11.31: the window origin), record type 10.
 */
public class EmfSetWindowOrgEx extends EmfRecord {
    /** The origin. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL origin;

    /**
     * Stamps type 10; the origin stays null until set.
     */
    public EmfSetWindowOrgEx() {
        setType(10);
    }

    public EmfSetWindowOrgEx(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getOrigin() {
        return origin;
    }

    public void setOrigin(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        origin = value;
    }
}

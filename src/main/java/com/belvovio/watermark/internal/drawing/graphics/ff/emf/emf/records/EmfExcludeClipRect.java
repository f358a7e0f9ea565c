/*
 * Holds an EMR_EXCLUDECLIPRECT record as the one RectL to remove from the clip region; the
 * rectangle starts null and is held by reference, not copied.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_EXCLUDECLIPRECT (MS-EMF 2.3.2.1: takes a rectangle out of the clip region), record type 29.
 */
public class EmfExcludeClipRect extends EmfRecord {
    /** The rectangle. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL clipRect;

    public EmfExcludeClipRect() {
        setType(29);
    }

    public EmfExcludeClipRect(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL getClipRect() {
        return clipRect;
    }

    /**
     * Null is stored like any other value, so a later getClipRect may return null.
     */
    public void setClipRect(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL value) {
        clipRect = value;
    }
}

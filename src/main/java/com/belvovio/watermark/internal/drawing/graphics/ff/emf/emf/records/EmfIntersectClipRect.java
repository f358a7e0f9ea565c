/*
 * Holds an EMR_INTERSECTCLIPRECT record as the one RectL the clip region is intersected with; the
 * rectangle starts null and is held by reference, not copied.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_INTERSECTCLIPRECT (MS-EMF 2.3.2.3: intersects the clip region with a rectangle), record type 30.
 */
public class EmfIntersectClipRect extends EmfRecord {
    /** The rectangle. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL clipRect;

    public EmfIntersectClipRect() {
        setType(30);
    }

    public EmfIntersectClipRect(EmfRecord source) {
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

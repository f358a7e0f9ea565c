/*
 * Holds an EMR_OFFSETCLIPRGN record; its PointL is an offset, not a position, so its x and y shift
 * the clip region rather than naming a place.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_OFFSETCLIPRGN (MS-EMF 2.3.2.4: moves the clip region), record type 26.
 */
public class EmfOffsetClipRgn extends EmfRecord {
    /** The offset. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL point;

    public EmfOffsetClipRgn() {
        setType(26);
    }

    public EmfOffsetClipRgn(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getPoint() {
        return point;
    }

    /**
     * Keeps the caller's PointL reference, so later changes to it show through getPoint.
     */
    public void setPoint(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        point = value;
    }
}

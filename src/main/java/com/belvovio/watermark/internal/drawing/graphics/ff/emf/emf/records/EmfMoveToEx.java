/*
 * Holds an EMR_MOVETOEX record as the single PointL that becomes the current position used by
 * later records such as EmfLineTo.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_MOVETOEX (MS-EMF 2.3.11.4: moves the current position), record type 27.
 */
public class EmfMoveToEx extends EmfRecord {
    /** The new position. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL point;

    public EmfMoveToEx() {
        setType(27);
    }

    public EmfMoveToEx(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getPoint() {
        return point;
    }

    /**
     * Keeps the caller's PointL reference, null included, so later changes to it show through
     * getPoint.
     */
    public void setPoint(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        point = value;
    }
}

/*
 * Holds an EMR_LINETO record as the single end PointL; the start is the current position set by
 * earlier records such as EmfMoveToEx, which this class does not track.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_LINETO (MS-EMF 2.3.5.13: a line from the current position), record type 54.
 */
public class EmfLineTo extends EmfRecord {
    /** The end point. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL point;

    public EmfLineTo() {
        setType(54);
    }

    public EmfLineTo(EmfRecord source) {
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

/*
 * Carries one EMR_POLYPOLYLINE16 record, with one row of 16-bit points for each polyline. The
 * constructor without arguments fixes type 90.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYPOLYLINE16 (MS-EMF 2.3.5.25: polylines of 16-bit points), record type 90.
 */
public class EmfPolyPolyline16 extends EmfRecord {
    /** The points of each polyline. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] polyPoints;

    public EmfPolyPolyline16() {
        setType(90);
    }

    /**
     * Hands the source to the EmfRecord constructor and sets no type here, so the type is whatever
     * that constructor leaves.
     */
    public EmfPolyPolyline16(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] getPolyPoints() {
        return polyPoints;
    }

    public void setPolyPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] value) {
        polyPoints = value;
    }
}

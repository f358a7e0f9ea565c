/*
 * Carries the 16-bit points of one EMR_POLYBEZIERTO16 record. The constructor without arguments
 * fixes type 88, and nothing checks that the point count suits three points a curve.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYBEZIERTO16 (MS-EMF 2.3.5.19: cubic Beziers of 16-bit points from the current position), record type 88.
 */
public class EmfPolyBezierTo16 extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points;

    public EmfPolyBezierTo16() {
        setType(88);
    }

    public EmfPolyBezierTo16(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] getPoints() {
        return points;
    }

    /**
     * Keeps the given array, null included, without copying it.
     */
    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] value) {
        points = value;
    }
}

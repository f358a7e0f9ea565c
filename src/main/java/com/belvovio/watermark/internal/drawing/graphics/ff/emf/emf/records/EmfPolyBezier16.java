/*
 * Carries the 16-bit points of one EMR_POLYBEZIER16 record. The constructor without arguments
 * fixes type 85, and the points pass in and out by reference.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYBEZIER16 (MS-EMF 2.3.5.17: cubic Beziers of 16-bit points), record type 85.
 */
public class EmfPolyBezier16 extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points;

    public EmfPolyBezier16() {
        setType(85);
    }

    public EmfPolyBezier16(EmfRecord source) {
        super(source);
    }

    /**
     * Returns the stored array itself, not a copy, so changes by the caller show in this record;
     * it is null until setPoints runs.
     */
    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] value) {
        points = value;
    }
}

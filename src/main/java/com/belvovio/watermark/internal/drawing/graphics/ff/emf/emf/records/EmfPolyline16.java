/*
 * Carries the 16-bit points of one EMR_POLYLINE16 record. The constructor without arguments fixes
 * type 87.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYLINE16 (MS-EMF 2.3.5.31: a polyline of 16-bit points), record type 87.
 */
public class EmfPolyline16 extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points;

    public EmfPolyline16() {
        setType(87);
    }

    /**
     * Hands the source to the EmfRecord constructor without setting a type, so the type comes from
     * that constructor rather than from 87.
     */
    public EmfPolyline16(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] value) {
        points = value;
    }
}

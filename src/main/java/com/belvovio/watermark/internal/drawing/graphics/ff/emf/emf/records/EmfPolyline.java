/*
 * Carries the 32-bit points of one EMR_POLYLINE record. The constructor without arguments fixes
 * type 4, and the points pass by reference.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYLINE (MS-EMF 2.3.5.30: a polyline), record type 4.
 */
public class EmfPolyline extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points;

    public EmfPolyline() {
        setType(4);
    }

    public EmfPolyline(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] getPoints() {
        return points;
    }

    /**
     * Unlike a polygon, no closing edge is implied: {a,b,c} gives a-b and b-c only.
     */
    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] value) {
        points = value;
    }
}

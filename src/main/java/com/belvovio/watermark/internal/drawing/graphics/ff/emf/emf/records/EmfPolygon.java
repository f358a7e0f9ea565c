/*
 * Carries the 32-bit points of one EMR_POLYGON record. The constructor without arguments fixes
 * type 3, and the array passes in and out by reference.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYGON (MS-EMF 2.3.5.28: a polygon), record type 3.
 */
public class EmfPolygon extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points;

    public EmfPolygon() {
        setType(3);
    }

    public EmfPolygon(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] getPoints() {
        return points;
    }

    /**
     * The closing edge is implied, so {a,b,c} is a triangle without repeating a at the end.
     */
    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] value) {
        points = value;
    }
}

/*
 * Carries the 16-bit points of one EMR_POLYGON16 record. The constructor without arguments fixes
 * type 86.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYGON16 (MS-EMF 2.3.5.29: a polygon of 16-bit points), record type 86.
 */
public class EmfPolygon16 extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points;

    public EmfPolygon16() {
        setType(86);
    }

    public EmfPolygon16(EmfRecord source) {
        super(source);
    }

    /**
     * Returns the stored array, not a copy, so writes through it change this record; it is null
     * until setPoints runs.
     */
    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] value) {
        points = value;
    }
}

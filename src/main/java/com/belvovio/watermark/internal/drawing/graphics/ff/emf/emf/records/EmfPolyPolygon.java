/*
 * Carries one EMR_POLYPOLYGON record as a jagged array with one row of 32-bit points for each
 * polygon. The constructor without arguments fixes type 8.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYPOLYGON (MS-EMF 2.3.5.22: polygons), record type 8.
 */
public class EmfPolyPolygon extends EmfRecord {
    /** The points of each polygon. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] polyPoints;

    public EmfPolyPolygon() {
        setType(8);
    }

    public EmfPolyPolygon(EmfRecord source) {
        super(source);
    }

    /**
     * Returns the stored array, where polyPoints.length is the polygon count and the length of
     * each row is that polygon's point count.
     */
    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] getPolyPoints() {
        return polyPoints;
    }

    public void setPolyPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] value) {
        polyPoints = value;
    }
}

/*
 * Carries one EMR_POLYPOLYGON16 record, with one row of 16-bit points for each polygon. The
 * constructor without arguments fixes type 91.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYPOLYGON16 (MS-EMF 2.3.5.23: polygons of 16-bit points), record type 91.
 */
public class EmfPolyPolygon16 extends EmfRecord {
    /** The points of each polygon. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] polyPoints;

    public EmfPolyPolygon16() {
        setType(91);
    }

    public EmfPolyPolygon16(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] getPolyPoints() {
        return polyPoints;
    }

    /**
     * Stores the reference unchecked, so rows of any length, empty or null, are kept as given; for
     * example {{a,b,c},{d,e,f,g}} holds a triangle and a four-sided polygon.
     */
    public void setPolyPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] value) {
        polyPoints = value;
    }
}

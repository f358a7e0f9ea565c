/*
 * Carries one EMR_POLYPOLYLINE record, with one row of 32-bit points for each polyline. The
 * constructor without arguments fixes type 7.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYPOLYLINE (MS-EMF 2.3.5.24: polylines), record type 7.
 */
public class EmfPolyPolyline extends EmfRecord {
    /** The points of each polyline. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] polyPoints;

    public EmfPolyPolyline() {
        setType(7);
    }

    public EmfPolyPolyline(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] getPolyPoints() {
        return polyPoints;
    }

    /**
     * Stores the reference as given; a row such as {a,b,c} stands for the two segments a-b and
     * b-c.
     */
    public void setPolyPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] value) {
        polyPoints = value;
    }
}

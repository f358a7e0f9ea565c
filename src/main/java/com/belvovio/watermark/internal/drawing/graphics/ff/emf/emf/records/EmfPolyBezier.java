package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYBEZIER (MS-EMF 2.3.5.16: cubic Beziers, the first point the start, then three points a curve), record type 2.
 */
public class EmfPolyBezier extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points;

    public EmfPolyBezier() {
        setType(2);
    }

    public EmfPolyBezier(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] value) {
        points = value;
    }
}

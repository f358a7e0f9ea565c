package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYBEZIERTO (MS-EMF 2.3.5.18: cubic Beziers from the current position, three points a curve), record type 5.
 */
public class EmfPolyBezierTo extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points;

    public EmfPolyBezierTo() {
        setType(5);
    }

    public EmfPolyBezierTo(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] value) {
        points = value;
    }
}

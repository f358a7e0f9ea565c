package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_ARCTO (MS-EMF 2.3.5.3: an elliptical arc with a line from the current position to its start), record type 55.
 */
public class EmfArcTo extends EmfRecord {
    /** The bounding box of the ellipse. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL box;
    /** The point on the radial line where the arc starts. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL startPoint;
    /** The point on the radial line where the arc ends. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL endPoint;

    public EmfArcTo() {
        setType(55);
    }

    public EmfArcTo(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL getBox() {
        return box;
    }

    public void setBox(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL value) {
        box = value;
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        startPoint = value;
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL value) {
        endPoint = value;
    }
}

package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_ARC (MS-EMF 2.3.5.2: an elliptical arc), record type 45.
 */
public class EmfArc extends EmfRecord {
    /** The bounding box of the ellipse. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL box;
    /** The point on the radial line where the arc starts. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL startPoint;
    /** The point on the radial line where the arc ends. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL endPoint;

    public EmfArc() {
        setType(45);
    }

    public EmfArc(EmfRecord source) {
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

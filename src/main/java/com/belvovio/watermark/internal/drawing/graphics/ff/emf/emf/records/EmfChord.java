package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_CHORD (MS-EMF 2.3.5.4: a chord, an arc closed by a line between its ends), record type 46.
 */
public class EmfChord extends EmfRecord {
    /** The bounding box of the ellipse. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.RectL box;
    /** The point on the radial line where the arc starts. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL startPoint;
    /** The point on the radial line where the arc ends. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL endPoint;

    public EmfChord() {
        setType(46);
    }

    public EmfChord(EmfRecord source) {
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

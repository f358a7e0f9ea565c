package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYDRAW (MS-EMF 2.3.5.20: lines and Beziers, each point with its type (PT_MOVETO 6, PT_LINETO 2, PT_BEZIERTO 4, PT_CLOSEFIGURE 1)), record type 56.
 */
public class EmfPolyDraw extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points;
    /** The point types. */
    private byte[] abTypes;

    public EmfPolyDraw() {
        setType(56);
    }

    public EmfPolyDraw(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] value) {
        points = value;
    }

    public byte[] getAbTypes() {
        return abTypes;
    }

    public void setAbTypes(byte[] value) {
        abTypes = value;
    }
}

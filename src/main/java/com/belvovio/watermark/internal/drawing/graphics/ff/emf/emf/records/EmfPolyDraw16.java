/*
 * Carries one EMR_POLYDRAW16 record: 16-bit points in one array and a type byte for each point in
 * another. The two are kept apart, with no check that their lengths match, and the constructor
 * without arguments fixes type 92.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYDRAW16 (MS-EMF 2.3.5.21: lines and Beziers of 16-bit points, each with its type), record type 92.
 */
public class EmfPolyDraw16 extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points;
    /** The point types. */
    private byte[] abTypes;

    public EmfPolyDraw16() {
        setType(92);
    }

    public EmfPolyDraw16(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] getPoints() {
        return points;
    }

    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] value) {
        points = value;
    }

    public byte[] getAbTypes() {
        return abTypes;
    }

    /**
     * Pairs by index with the points array, so abTypes[i] is the type of point i; both arrays need
     * setting together for the pairs to line up.
     */
    public void setAbTypes(byte[] value) {
        abTypes = value;
    }
}

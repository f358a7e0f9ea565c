/*
 * Carries the 16-bit points of one EMR_POLYLINETO16 record. The constructor without arguments
 * fixes type 89, and the points pass by reference.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYLINETO16 (MS-EMF 2.3.5.33: lines of 16-bit points from the current position), record type 89.
 */
public class EmfPolylineTo16 extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points;

    public EmfPolylineTo16() {
        setType(89);
    }

    public EmfPolylineTo16(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] getPoints() {
        return points;
    }

    /**
     * Stores the array unchecked; because the current position is the start, n points give n
     * segments, so {a,b} gives two.
     */
    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] value) {
        points = value;
    }
}

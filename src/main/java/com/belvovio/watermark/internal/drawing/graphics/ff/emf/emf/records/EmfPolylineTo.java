/*
 * Carries the 32-bit points of one EMR_POLYLINETO record. The constructor without arguments fixes
 * type 6.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

/**
 * EMR_POLYLINETO (MS-EMF 2.3.5.32: lines from the current position), record type 6.
 */
public class EmfPolylineTo extends EmfRecord {
    /** The points. */
    private com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points;

    public EmfPolylineTo() {
        setType(6);
    }

    public EmfPolylineTo(EmfRecord source) {
        super(source);
    }

    public com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] getPoints() {
        return points;
    }

    /**
     * The first segment starts at the current position, so {a,b} draws from there to a and then
     * from a to b; the array is kept as given.
     */
    public void setPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] value) {
        points = value;
    }
}

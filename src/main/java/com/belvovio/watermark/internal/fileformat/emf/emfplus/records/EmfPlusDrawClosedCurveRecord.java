/*
 * Carries a closed-curve record's tension, segment count and points, which stay at zero or null
 * until the setters fill them. The header comes from the generic record passed to the constructor,
 * and getCompressed reads bit 14 of those copied flags.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * EmfPlusDrawClosedCurve (MS-EMFPLUS 2.3.4.4): tension, segments and points.
 */
public class EmfPlusDrawClosedCurveRecord extends EmfPlusRecord {

    public EmfPlusDrawClosedCurveRecord(EmfPlusRecord source) {
        super(source);
    }

    private float tension;
    /**
     * Kept as set; nothing here checks it against the length of points.
     */
    private int numSegments;
    private PointF[] points;

    public float getTension() {
        return tension;
    }

    public void setTension(float value) {
        tension = value;
    }

    public int getNumSegments() {
        return numSegments;
    }

    public void setNumSegments(int value) {
        numSegments = value;
    }

    public PointF[] getPoints() {
        return points;
    }

    public void setPoints(PointF[] value) {
        points = value;
    }

    /** The C flag (0x4000): the coordinates are 16-bit integers. */
    public boolean getCompressed() {
        return isFlagSet(14);
    }
}

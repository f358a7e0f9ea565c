package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A cardinal spline record (MS-EMFPLUS 2.3.4.5): tension and points.
 */
public class EmfPlusDrawCardinalCurveRecord extends EmfPlusRecord {

    public EmfPlusDrawCardinalCurveRecord(EmfPlusRecord source) {
        super(source);
    }

    private float tension;
    private PointF[] points;

    public float getTension() {
        return tension;
    }

    public void setTension(float value) {
        tension = value;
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

    /** The P flag (0x0800): the points are relative (MS-EMFPLUS 2.2.2.37). */
    public boolean getRelative() {
        return isFlagSet(11);
    }
}

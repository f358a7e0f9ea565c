package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * EmfPlusDrawCurve (MS-EMFPLUS 2.3.4.5): the points of the cardinal spline.
 */
public class EmfPlusDrawCurveRecord extends EmfPlusRecord {

    public EmfPlusDrawCurveRecord(EmfPlusRecord source) {
        super(source);
    }

    private PointF[] points;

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

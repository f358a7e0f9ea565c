package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A record of a point list (EmfPlusDrawLines, MS-EMFPLUS 2.3.4.10).
 */
public class EmfPlusDrawPolygonRecord extends EmfPlusRecord {

    public EmfPlusDrawPolygonRecord(EmfPlusRecord source) {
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

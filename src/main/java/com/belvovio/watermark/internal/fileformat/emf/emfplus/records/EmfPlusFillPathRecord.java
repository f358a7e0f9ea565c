package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A fill record of MS-EMFPLUS 2.3.4: the brush id or colour and the points.
 */
public class EmfPlusFillPathRecord extends EmfPlusRecord {

    public EmfPlusFillPathRecord(EmfPlusRecord source) {
        super(source);
    }

    private int brushId;
    private PointF[] points;

    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int value) {
        brushId = value;
    }

    public PointF[] getPoints() {
        return points;
    }

    public void setPoints(PointF[] value) {
        points = value;
    }

    /** The C flag (0x4000): the coordinates are 16-bit integers. */
    public boolean isCompressed() {
        return isFlagSet(14);
    }
}

package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * A record with one rectangle, EmfPlusRect where the C flag is set, else EmfPlusRectF.
 */
public class EmfPlusRectangleRecord extends EmfPlusRecord {

    public EmfPlusRectangleRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The C flag (0x4000): the coordinates are 16-bit integers. */
    public boolean getCompressed() {
        return isFlagSet(14);
    }
    private RectangleF rectangle;

    public RectangleF getRectangle() {
        return rectangle;
    }

    public void setRectangle(RectangleF value) {
        rectangle = value;
    }
}

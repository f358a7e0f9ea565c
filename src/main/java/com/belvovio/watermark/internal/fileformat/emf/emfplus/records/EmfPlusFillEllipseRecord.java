package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusFillEllipse (MS-EMFPLUS 2.3.4.17): the brush id or colour and the bounding rectangle.
 */
public class EmfPlusFillEllipseRecord extends EmfPlusRecord {
    private int brushId;
    private RectangleF rect;

    public EmfPlusFillEllipseRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The C flag (bit 14): the rectangles are 16-bit EmfPlusRect values, else EmfPlusRectF. */
    public boolean getCompressed() {
        return isFlagSet(14);
    }

    /** The S flag (bit 15): the brush id is an ARGB colour. */
    public boolean isColor() {
        return isFlagSet(15);
    }

    public int getBrushId() {
        return this.brushId;
    }

    public void setBrushId(int value) {
        this.brushId = value;
    }

    public RectangleF getRect() {
        return this.rect;
    }

    public void setRect(RectangleF value) {
        this.rect = value;
    }
}

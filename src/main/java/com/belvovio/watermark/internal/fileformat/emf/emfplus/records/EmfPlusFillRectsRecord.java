package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusFillRects (MS-EMFPLUS 2.3.4.5): the brush id or colour and the rectangles.
 */
public class EmfPlusFillRectsRecord extends EmfPlusRecord {
    private int brushId;
    private RectangleF[] rects;

    public EmfPlusFillRectsRecord(EmfPlusRecord source) {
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

    public RectangleF[] getRects() {
        return this.rects;
    }

    public void setRects(RectangleF[] value) {
        this.rects = value;
    }
}

package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusDrawRects (MS-EMFPLUS 2.3.4.11): the rectangles, drawn with the pen whose object id
 * the flags hold.
 */
public class EmfPlusDrawRectsRecord extends EmfPlusRecord {
    private RectangleF[] rects;

    public EmfPlusDrawRectsRecord(EmfPlusRecord source) {
        super(source);
    }

    /** The C flag (bit 14): the rectangles are 16-bit EmfPlusRect values, else EmfPlusRectF. */
    public boolean getCompressed() {
        return isFlagSet(14);
    }

    /** The object id in the low byte of the flags. */
    public byte getObjectId() {
        return getFlagsLowByte();
    }

    public RectangleF[] getRects() {
        return this.rects;
    }

    public void setRects(RectangleF[] value) {
        this.rects = value;
    }
}

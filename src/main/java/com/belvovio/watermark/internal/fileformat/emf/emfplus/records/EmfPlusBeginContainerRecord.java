package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusBeginContainer (MS-EMFPLUS 2.3.7.1): the destination and source rectangles and the
 * stack index; the page unit is in the high byte of the flags.
 */
public class EmfPlusBeginContainerRecord extends EmfPlusRecord {
    private RectangleF destRect;
    private RectangleF srcRect;
    private int stackIndex;

    public EmfPlusBeginContainerRecord(EmfPlusRecord source) {
        super(source);
    }

    public int getPageUnit() {
        return (getFlags() >> 8) & 0xFF;
    }

    public RectangleF getDestRect() {
        return this.destRect;
    }

    public void setDestRect(RectangleF value) {
        this.destRect = value;
    }

    public RectangleF getSrcRect() {
        return this.srcRect;
    }

    public void setSrcRect(RectangleF value) {
        this.srcRect = value;
    }

    public int getStackIndex() {
        return this.stackIndex;
    }

    public void setStackIndex(int value) {
        this.stackIndex = value;
    }
}

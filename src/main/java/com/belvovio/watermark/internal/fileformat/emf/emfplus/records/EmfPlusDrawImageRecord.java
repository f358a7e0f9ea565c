package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusDrawImage (MS-EMFPLUS 2.3.4.7): the image attributes id, the unit and rectangle of the
 * source and the destination rectangle; the image's object id is in the flags.
 */
public class EmfPlusDrawImageRecord extends EmfPlusRecord {
    private int imageAttributesId;
    private int srcUnit;
    private RectangleF srcRect;
    private RectangleF rect;

    public EmfPlusDrawImageRecord(EmfPlusRecord source) {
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

    public int getImageAttributesId() {
        return this.imageAttributesId;
    }

    public void setImageAttributesId(int value) {
        this.imageAttributesId = value;
    }

    public int getSrcUnit() {
        return this.srcUnit;
    }

    public void setSrcUnit(int value) {
        this.srcUnit = value;
    }

    public RectangleF getSrcRect() {
        return this.srcRect;
    }

    public void setSrcRect(RectangleF value) {
        this.srcRect = value;
    }

    public RectangleF getRect() {
        return this.rect;
    }

    public void setRect(RectangleF value) {
        this.rect = value;
    }
}

/*
 * Holds the body of a draw-image-points record: image attributes id, source unit, source rectangle
 * and destination points. Each is plain storage, filled through the setters after the constructor
 * copies the header from the generic record. getCompressed and getRelative test bits 14 and 11 of
 * the copied flags, so they reflect the header alone and not how points was filled.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * EmfPlusDrawImagePoints (MS-EMFPLUS 2.3.4.9): attributes, unit, source rectangle and points.
 */
public class EmfPlusDrawImagePointsRecord extends EmfPlusRecord {

    public EmfPlusDrawImagePointsRecord(EmfPlusRecord source) {
        super(source);
    }

    private int imageAttributesId;
    private int srcUnit;
    private PointF[] points;

    public int getImageAttributesId() {
        return imageAttributesId;
    }

    public void setImageAttributesId(int value) {
        imageAttributesId = value;
    }

    public int getSrcUnit() {
        return srcUnit;
    }

    public void setSrcUnit(int value) {
        srcUnit = value;
    }

    public PointF[] getPoints() {
        return points;
    }

    public void setPoints(PointF[] value) {
        points = value;
    }

    /** The C flag (0x4000): the coordinates are 16-bit integers. */
    public boolean getCompressed() {
        // Example: flags 0x4000 give (0x4000 >> 14) & 1 = 1, so this returns true.
        return isFlagSet(14);
    }

    /** The P flag (0x0800): the points are relative (MS-EMFPLUS 2.2.2.37). */
    public boolean getRelative() {
        return isFlagSet(11);
    }
    private RectangleF srcRect;

    public RectangleF getSrcRect() {
        return srcRect;
    }

    public void setSrcRect(RectangleF value) {
        srcRect = value;
    }
}

package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * An EMF+ record whose body is a transform rectangle, as its reader reads it.
 */
public class SetTransformRecord extends EmfPlusRecord {

    public SetTransformRecord(EmfPlusRecord source) {
        super(source);
    }

    private RectangleF transformRectangle;

    public RectangleF getTransformRectangle() {
        return transformRectangle;
    }

    public void setTransformRectangle(RectangleF value) {
        transformRectangle = value;
    }
}

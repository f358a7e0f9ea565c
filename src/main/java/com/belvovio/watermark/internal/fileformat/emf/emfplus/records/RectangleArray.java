package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * An array of rectangles, one byte a value where compressed, else 16-bit values.
 */
public class RectangleArray extends EmfPlusRecord {

    public RectangleArray(EmfPlusRecord source) {
        super(source);
    }

    private Rectangle2[] rectangles;

    public Rectangle2[] getRectangles() {
        return rectangles;
    }

    public void setRectangles(Rectangle2[] value) {
        rectangles = value;
    }

    /** The C flag (0x4000): the coordinates are 16-bit integers. */
    public boolean getCompressed() {
        return isFlagSet(14);
    }

    /**
     * The number of rectangles in the record's data: four bytes each when compressed, else four
     * 16-bit values.
     */
    public int getNumRects() {
        return getDataSize() / (getCompressed() ? 4 : 8);
    }
}

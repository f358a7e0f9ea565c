package com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * The header of a region's data (MS-EMF 2.2.25 RegionDataHeader): its size (0x20), its type
 * (RDH_RECTANGLES), the count of rectangles, the size of the rectangle buffer and the bounds.
 */
public class EmfRegionDataHeader {
    private int size;
    private int type;
    private int countRects;
    private int rgnSize;
    private Rectangle2 bounds;

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    public int getCountRects() {
        return countRects;
    }

    public void setCountRects(int value) {
        countRects = value;
    }

    public int getRgnSize() {
        return rgnSize;
    }

    public void setRgnSize(int value) {
        rgnSize = value;
    }

    public Rectangle2 getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle2 value) {
        bounds = value;
    }
}

/*
 * Holds a region as a header plus a rectangle array, with getters and setters that keep the
 * references they are given; getRectangles returns the very array getRects does, so the two never
 * differ.
 */
package com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A region (MS-EMF 2.2.24 RegionData): its header and its rectangles.
 */
public class EmfRegionData {
    private EmfRegionDataHeader header;
    private Rectangle2[] rects;

    public EmfRegionDataHeader getHeader() {
        return header;
    }

    public void setHeader(EmfRegionDataHeader value) {
        header = value;
    }

    public Rectangle2[] getRects() {
        return rects;
    }

    public void setRects(Rectangle2[] value) {
        rects = value;
    }

    /** The region's rectangles, as getRects. */
    public com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2[] getRectangles() {
        return getRects();
    }
}

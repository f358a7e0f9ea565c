package com.belvovio.watermark.internal.common.graphics.imaging.formats.emf.emf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A region (MS-EMF 2.2.24 RegionData): its bounds and the rectangles that make it up.
 */
public class EmfRegion {
    private Rectangle2 bounds = new Rectangle2();
    private Rectangle2[] rects = new Rectangle2[0];

    public Rectangle2 getBounds() {
        return this.bounds;
    }

    public void setBounds(Rectangle2 value) {
        this.bounds = value;
    }

    public Rectangle2[] getRects() {
        return this.rects;
    }

    public void setRects(Rectangle2[] value) {
        this.rects = value;
    }
}

package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

/**
 * The rectangle of a rectangle region node (MS-EMFPLUS 2.2.2.40, RegionNodeDataTypeRect).
 */
public class RegionRectNode {
    private final RectangleF rect;

    public RegionRectNode(RectangleF rect) {
        this.rect = rect;
    }

    public RectangleF getRect() {
        return rect;
    }
}

package com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d;

import java.awt.BasicStroke;

/**
 * An arrow cap (.NET AdjustableArrowCap): its width and height in line widths, the inset of its
 * base, and whether it is drawn as an outline (hollow) or as two strokes to its tip.
 */
public class CustomCap extends LineCap {
    private final float width;
    private final float height;
    private final float inset;
    private final boolean hollow;

    public CustomCap(float width, float height, float inset, boolean hollow) {
        super(BasicStroke.JOIN_MITER, BasicStroke.CAP_BUTT, 0);
        this.width = width;
        this.height = height;
        this.inset = inset;
        this.hollow = hollow;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getInset() {
        return inset;
    }

    public boolean isHollow() {
        return hollow;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.areas;

/**
 * The region-reference-area of a page's region (XSL-FO 1.1 6.4.13): the block-areas of the
 * region's content go into it.
 */
public class SeparatorBox extends LayoutElement {
    public SeparatorBox(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Adds a block-area after those the region holds. */
    public void setSeparator(FloatSeparator block) {
        addArea(block);
    }
}

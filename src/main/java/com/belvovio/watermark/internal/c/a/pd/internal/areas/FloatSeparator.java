package com.belvovio.watermark.internal.c.a.pd.internal.areas;

/**
 * A block-area (XSL-FO 1.1 4.5): its children are block-areas stacked in the block-progression
 * direction.
 */
public class FloatSeparator extends LayoutElement {
    /** Adds a block-area after those it holds. */
    public void add(FloatSeparator block) {
        addArea(block);
    }
}
